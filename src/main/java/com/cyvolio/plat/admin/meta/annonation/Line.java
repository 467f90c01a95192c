/*
 * One row of a Group, listing the field names shown side by side.
 */
package com.cyvolio.plat.admin.meta.annonation;

public @interface Line {
    String[] showFields();
}
