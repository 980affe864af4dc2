/*
 * One static flag for the whole process; the private constructor blocks instances.
 */
package app.math;

/**
 * The calculator's angle unit for trigonometric functions: degrees until toggled.
 */
public final class AngleMode {
   public static boolean isRadians = false;

   private AngleMode() {
   }
}
