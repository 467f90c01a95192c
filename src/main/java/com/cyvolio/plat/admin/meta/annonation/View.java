/*
 * Describes one entity screen in a given ViewMode; unless set, operations hold just
 * "deleteOnList", caption and sort name are empty, and the order is "desc".
 */
package com.cyvolio.plat.admin.meta.annonation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface View {
    String name();
    String caption() default "";
    String[] showFieldsInLine() default {};
    Tab[] tabs() default {};
    ViewMode mode();
    String[] operation() default {"deleteOnList"};
    Filter[] filterFieldsInList() default {};
    String defaultSortName() default "";
    String defaultOrder() default "desc";
}
