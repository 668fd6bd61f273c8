/*
 * Declares an empty class; instances carry no data.
 */
package com.galrovio.mobilerechargenew;

public class ModelPlanSubDTH {

}
