/*
 * Checks the four ComplexUtil conversions against a fixed table of points whose Cartesian and
 * polar forms are both known, printing an OK or Fail line for each point instead of throwing. main
 * wraps each conversion in a TestFunction that picks its two inputs and its expected output from a
 * shared GT record. runTest rebuilds the table of unit-circle, origin and infinite points for
 * every function and hands each point to testReport. testReport compares expected and computed
 * values with equals, which uses an absolute tolerance for finite values and sign matching for
 * infinities.
 */
package plugins.ylemontag.complex;

import static java.lang.Double.POSITIVE_INFINITY;
import static java.lang.Math.PI;
import static java.lang.Math.abs;
import static java.lang.Math.sqrt;

import java.util.LinkedList;
import java.util.List;

/**
 * Deterministic tests of the functions of ComplexUtil, on the unit circle,
 * at zero and at infinity.
 *
 */
public class Test {
    
    // ===================================================================
    //                          PUBLIC SUB-STRUCTURES
    // ===================================================================
    
    public static class GT {
        /**
         * One ground-truth point in both forms; each test reads two of these fields as inputs and
         * a third as the expected output.
         */
        public double a, b, r, theta;
        public GT(final double real, final double imaginary, final double modulus, final double argument)
            { this.a=real; this.b=imaginary; this.r=modulus; this.theta=argument; }
    }
    
    /**
     * Function to test, with the selectors of its inputs and expected output.
     *
     */
    public interface TestFunction {
        // Function to test.
        public double compute(final double arg1, final double arg2);
        
        // Function to select the gt component to compute.
        public double out(final GT d);
        /**
         * Selectors for the first and second arguments passed to compute, so one table serves both
         * conversion directions.
         */
        public double in1(final GT d);
        public double in2(final GT d);
        
        // Function name to print in the report.
        public String getName();
    }

    // ===================================================================
    //                          ENTRY POINT
    // ===================================================================
    public static void main(final String[] args) {
        TestFunction f;

        // Each anonymous implementation binds one ComplexUtil function to its selectors; argument
        // and modulus read (a, b), while real and imaginary read (r, theta).
        f = new TestFunction() {
            @Override public double out(final GT d) {return d.theta;}
            @Override public double in1(final GT d) {return d.a;}
            @Override public double in2(final GT d) {return d.b;}
            @Override public String getName() {return "argument";}
            @Override public double compute(final double arg1, final double arg2) {
                return ComplexUtil.argument(arg1, arg2);
            }
        };
        runTest(f);

        f = new TestFunction() {
            @Override public double out(final GT d) {return d.r;}
            @Override public double in1(final GT d) {return d.a;}
            @Override public double in2(final GT d) {return d.b;}
            @Override public String getName() {return "modulus";}
            @Override public double compute(final double arg1, final double arg2) {
                return ComplexUtil.modulus(arg1, arg2);
            }
        };
        runTest(f);

        f = new TestFunction() {
            @Override public double out(final GT d) {return d.a;}
            @Override public double in1(final GT d) {return d.r;}
            @Override public double in2(final GT d) {return d.theta;}
            @Override public String getName() {return "real";}
            @Override public double compute(final double arg1, final double arg2) {
                return ComplexUtil.real(arg1, arg2);
            }
        };
        runTest(f);
        
        f = new TestFunction() {
            @Override public double out(final GT d) {return d.b;}
            @Override public double in1(final GT d) {return d.r;}
            @Override public double in2(final GT d) {return d.theta;}
            @Override public String getName() {return "imaginary";}
            @Override public double compute(final double arg1, final double arg2) {
                return ComplexUtil.imaginary(arg1, arg2);
            }
        };
        runTest(f);
    }

    // ===================================================================
    //                          INTERNAL CODE
    // ===================================================================

    /** Basic error tolerance to check the test results. */
    private final static double ERROR_TOLERANCE = 1e-15;

    /** Run a test. */
    private static void runTest(final TestFunction fun) {
        // These are filled in the block below, and the table is rebuilt on every call, so runs for
        // different functions share no state.
        List<GT> unit = null, infinity = null;
        GT zero = null;
        final double Inf = POSITIVE_INFINITY;
        
        // Create the database to perform the test.
        {
            // First the circle of radius 1.
            unit = new LinkedList<GT>();
            unit.add(new GT( 1, 0, 1, 0));
            // Angles step by PI/6 and PI/4 around the circle, with components taken from exact
            // sines and cosines such as sqrt(3)/2 for PI/6.
            unit.add(new GT(sqrt(3)/2, 0.5, 1, PI/6));
            unit.add(new GT(sqrt(2)/2, sqrt(2)/2, 1, PI/4));
            unit.add(new GT(0.5, sqrt(3)/2, 1, PI/3));
            unit.add(new GT(0, 1, 1, PI/2));
            unit.add(new GT(-0.5, sqrt(3)/2, 1, 2*PI/3));
            unit.add(new GT(-sqrt(2)/2, sqrt(2)/2, 1, 3*PI/4));
            unit.add(new GT(-sqrt(3)/2, 0.5, 1, 5*PI/6));
            // The negative real axis is listed as +PI rather than -PI, which is what atan2 returns
            // when b is +0.
            unit.add(new GT(-1, 0, 1, PI));
            // The lower half-plane uses negative angles, so every expected argument lies in [-PI,
            // PI], like atan2's result.
            unit.add(new GT(-sqrt(3)/2, -0.5, 1, -5*PI/6));
            unit.add(new GT(-sqrt(2)/2, -sqrt(2)/2, 1, -3*PI/4));
            unit.add(new GT(-0.5, -sqrt(3)/2, 1, -2*PI/3));
            unit.add(new GT(0, -1, 1, -PI/2));
            unit.add(new GT(0.5, -sqrt(3)/2, 1, -PI/3));
            unit.add(new GT(sqrt(2)/2, -sqrt(2)/2, 1, -PI/4));
            unit.add(new GT(sqrt(3)/2, -0.5, 1, -PI/6));

            // Then the center.
            zero = new GT(0, 0, 0, 0);
            
            // Then the border of the infinite circle.
            infinity = new LinkedList<GT>();
            // Infinite points pair infinite components with the angle atan2 returns for them; for
            // example, atan2(Inf, Inf) is PI/4.
            infinity.add(new GT( Inf, 0, Inf, 0));
            infinity.add(new GT( Inf, Inf,   Inf, PI/4));
            infinity.add(new GT( 0, Inf,   Inf, PI/2));
            infinity.add(new GT( -Inf, Inf,   Inf, 3*PI/4));
            infinity.add(new GT( -Inf, 0,   Inf, PI));
            infinity.add(new GT( -Inf, -Inf,   Inf, -3*PI/4));
            infinity.add(new GT( 0, -Inf,   Inf, -PI/2));
            infinity.add(new GT( Inf, -Inf,   Inf, -PI/4));
            
            // Just remark: -Inf and Inf are different. Though this is an anomaly,
            // it is dealt in what follows.
        }
        
        // Results are printed in three sections, unit circle, then zero, then infinity, with one
        // line per point.
        System.out.println("===== TESTING FUNCTION " + fun.getName() + " =====");
        System.out.println("  Unit circle:");
        for(final GT gt : unit)
            testReport(fun, gt);

        System.out.println("  Zero:");
        testReport(fun, zero);

        System.out.println("  Infinity:");
        for(final GT gt : infinity)
            testReport(fun, gt);
    }

    /**
     * Perform a test.
     */
    private static void testReport(final TestFunction f, final GT num) {
        // The label shows the selected inputs, so the point (1, 0, 1, 0) prints as
        // argument(1.0,0.0) under argument and real(1.0,0.0) under real.
        final String testName = f.getName() + "(" + f.in1(num) + "," + f.in2(num) + ")";
        
        final double  thValue = f.out(num);
        // A mismatch is only reported, not thrown, so every point is printed whatever the earlier
        // results were.
        final double calcValue = f.compute(f.in1(num), f.in2(num));
        
        // A finite expected value passes when the absolute difference is below 1e-15, e.g.
        // expected 1 and computed 1+2e-16. A computed NaN or infinity fails here because the
        // difference is NaN or infinite.
        if( equals(thValue, calcValue) )
            System.out.println("    [ OK ] " + testName);
        else
            System.out.println("    [Fail] " + testName + " (th=" + thValue + " calc=" + calcValue + ")");
    }

    /** Test the equality of two real-valued numbers (inf and -inf are treated as separated components). */
    private static boolean equals(final double d1, final double d2) {
        // An expected infinity matches only an infinity of the same sign, because the product of
        // two infinities is +Inf when their signs agree and -Inf when they differ.
        if( Double.isInfinite(d1) ) {
            if( Double.isInfinite(d2) && (d1*d2) > 0 )
                return true;
            else
                return false;
        } else
            if( Double.isNaN(d1) ) {
                // An expected NaN matches only NaN, since NaN never compares equal to itself.
                return Double.isNaN(d2);
            } else
                if( abs(d1-d2) < ERROR_TOLERANCE )
                    return true;
                else
                    return false;
    }
}
