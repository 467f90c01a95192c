/*
 * The three screen kinds a View can declare: list, new and edit.
 */
package com.cyvolio.plat.admin.meta.annonation;

public enum ViewMode {
    List,
    New,
    Edit
}
