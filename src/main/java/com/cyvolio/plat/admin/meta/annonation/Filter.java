/*
 * Names a list-view filter field; its match type defaults to FilterType.Like.
 */
package com.cyvolio.plat.admin.meta.annonation;

import com.cyvolio.plat.admin.meta.FilterType;

public @interface Filter {
    String fieldName();
    FilterType type() default FilterType.Like;
}
