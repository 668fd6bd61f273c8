/*
 * Declares an empty class; it holds no fields or behavior.
 */
package com.galrovio.mobilerechargenew;

public class PostpaidBean {

}
