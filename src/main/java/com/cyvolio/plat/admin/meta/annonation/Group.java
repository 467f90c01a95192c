/*
 * A captioned block inside a Tab; each Line lists the fields shown together.
 */
package com.cyvolio.plat.admin.meta.annonation;

public @interface Group {
	String caption();
    Line[] lines();
}
