/*
 * Declares an empty class with no fields or methods.
 */
package com.galrovio.mobilerechargenew;

public class ModelPlanSub {

}
