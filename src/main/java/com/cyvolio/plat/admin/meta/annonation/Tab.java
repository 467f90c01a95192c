/*
 * A captioned tab of a View, holding an ordered array of Groups.
 */
package com.cyvolio.plat.admin.meta.annonation;

public @interface Tab {
    String caption();
    Group[] groups();
}
