/*
 * Holds one Resource array for the whole process behind a static getter and setter; the class
 * initializer puts a two-slot array there if nothing is set yet.
 */
package com.dravomex.dynamicpdf;

public class ResourceRegistry {
  public static final int GENERATOR_COMMUNITY = 0;
  public static final int GENERATOR_PROFESSIONAL = 1;
  public static final int GENERATOR_ENTERPRISE = 3;
  public static final int MERGER_PROFESSIONAL = 13;
  public static final int MERGER_STANDARD = 4;
  public static final int MERGER_ENTERPRISE = 31;
  private static Resource[] resources;

  public ResourceRegistry() {}

  /**
   * Stores the array by reference, so every later getResources call returns this same array.
   */
  public static void setResources(Resource[] resources) {
    ResourceRegistry.resources = resources;
  }

  public static Resource[] getResources() {
    return resources;
  }

  static {
    if (getResources() == null) {
      setResources(new Resource[2]);
    }
  }
}
