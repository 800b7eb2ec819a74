/*
 * Checks the complex-feature plug-in end to end through Launcher. Each case fills the form from
 * "label=value" text, runs execute and compares the sequences passed to addSequence. Inputs are
 * built from text as one row of pixels per channel, or with plane when several (t, z) planes are
 * needed. Some tests redirect System.out to read what gets printed, and restoreOutput puts the
 * original stream back after every test.
 */
package plugins.ylemontag.complex;

import static java.lang.Math.PI;
import static java.lang.Math.atan2;
import static java.lang.Math.sqrt;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import icy.image.IcyBufferedImage;
import icy.sequence.Sequence;
import icy.system.IcyHandledException;
import icy.type.DataType;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import plugins.adufour.ezplug.EzPlug;
import plugins.adufour.ezplug.EzStoppable;
import plugins.adufour.ezplug.EzVarSequence;
import plugins.adufour.ezplug.Launcher;

/**
 * Runs the plug-in as the Launcher does, one test for each job.
 */
public class ComplexFeaturePluginTest {

    /**
     * Launcher.start loads the plug-in by this name through reflection.
     */
    private static final String PLUGIN = ComplexFeaturePlugin.class.getName();

    /**
     * JUnit 4 creates a new instance per test, so this field holds the stream as it was before
     * that test redirected it.
     */
    private final PrintStream _stdout = System.out;

    @After
    public void restoreOutput() {
        System.setOut(_stdout);
    }

    @Test
    public void complexCartesianInputGivesEachFeature() throws Exception {
        // Complex channel 0 holds 3+4i and i, complex channel 1 holds -1 and -2i.
        final String[] in = {"Input mode=Complex-valued, Cartesian", "Input - Cartesian=3,0;4,1;-1,0;0,-2"};
        // Expected arguments: 3+4i gives atan2(4, 3), i gives pi/2, -1 gives pi, and -2i gives
        // -pi/2.
        final double[] argument0 = {atan2(4, 3), PI/2}, argument1 = {PI, -PI/2};
        assertOutput(in, "Real part"     , new double[][] {{3, 0}, {-1, 0}});
        assertOutput(in, "Imaginary part", new double[][] {{4, 1}, {0, -2}});
        assertOutput(in, "Modulus"       , new double[][] {{5, 1}, {1, 2}});
        assertOutput(in, "Argument"      , new double[][] {argument0, argument1});
        // A Cartesian output of a Cartesian input reproduces the four input channels unchanged.
        assertOutput(in, "Complex-valued, Cartesian", new double[][] {{3, 0}, {4, 1}, {-1, 0}, {0, -2}});
        assertOutput(in, "Complex-valued, polar"    , new double[][] {{5, 1}, argument0, {1, 2}, argument1});
    }

    @Test
    public void complexPolarInputConvertsToCartesian() throws Exception {
        // Pixel 0 is modulus 2 at angle 0, that is 2+0i. Pixel 1 is modulus 1 at angle pi/2, that
        // is 0+1i. The 1e-12 tolerance in assertOutput absorbs the rounding of cos(pi/2).
        assertOutput(new String[] {"Input mode=Complex-valued, polar", "Input - Polar=2,1;0," + PI/2},
            "Complex-valued, Cartesian", new double[][] {{2, 0}, {0, 1}});
    }

    @Test
    public void realCartesianPairConvertsToPolar() throws Exception {
        // Complex channel 0 holds 3+4i and i; complex channel 1 holds 1 and 1-i, whose modulus is
        // sqrt(2) and argument -pi/4.
        assertOutput(new String[] {"Input mode=Real-valued, Cartesian", "Input - Real=3,0;1,1", "Input - Imaginary=4,1;0,-1"},
            "Complex-valued, polar", new double[][] {{5, 1}, {atan2(4, 3), PI/2}, {1, sqrt(2)}, {0, -PI/4}});
    }

    @Test
    public void realPolarPairCopiesTheArgumentAsItIs() throws Exception {
        // The argument 4 lies outside [-pi, pi]: a recomputed argument would differ.
        assertOutput(new String[] {"Input mode=Real-valued, polar", "Input - Modulus=2,1;3,1", "Input - Argument=0,4;-1,0.5"},
            "Argument", new double[][] {{0, 4}, {-1, 0.5}});
    }

    @Test
    public void badInputIsReportedAndAddsNoSequence() throws Exception {
        // Each call breaks one check in get: no sequence chosen, the second sequence missing, an
        // odd count of 3 channels, and widths 2 and 3 that differ.
        assertInvalid("Input mode=Complex-valued, polar");
        assertInvalid("Input mode=Real-valued, Cartesian", "Input - Real=1,2");
        assertInvalid("Input mode=Complex-valued, Cartesian", "Input - Cartesian=1,2;3,4;5,6");
        assertInvalid("Input mode=Real-valued, polar", "Input - Modulus=1,2;3,4", "Input - Argument=1,2,3;4,5,6");
    }

    @Test
    public void eachPlaneIsComputedWithTheInputSizes() throws Exception {
        // With Modulus, one complex channel gives one output channel.
        final EzPlug plug = Launcher.start(PLUGIN, "Input mode=Complex-valued, Cartesian", "Output feature=Modulus");
        final Sequence in = new Sequence("in");
        // Six planes, with t in 0..1 and z in 0..2. The two pixels of each plane are t+zi and 0+i.
        for(int t=0; t<2; ++t)
            for(int z=0; z<3; ++z)
                in.setImage(t, z, plane(new double[] {t, 0}, new double[] {z, 1}));
        ((EzVarSequence)Launcher.field(plug, "Input - Cartesian")).setValue(in);
        final Sequence out = Launcher.run(plug).get(0);
        // Sizes in the order X, Y, C, Z, T.
        assertArrayEquals(new int[] {2, 1, 1, 3, 2},
            new int[] {out.getSizeX(), out.getSizeY(), out.getSizeC(), out.getSizeZ(), out.getSizeT()});
        // On the last plane (t=1, z=2), |1+2i| = sqrt(5) and |i| = 1, which shows each plane is
        // read at its own (t, z).
        assertArrayEquals(new double[] {sqrt(5), 1}, out.getDataXYAsDouble(1, 2, 0), 1e-12);
    }

    @Test
    public void stopCancelsTheRun() throws Exception {
        final EzPlug plug = Launcher.start(PLUGIN, "Input mode=Complex-valued, Cartesian");
        // Stop is pressed while the first plane is read, so the checkpoint of the second cancels.
        final Sequence in = new Sequence("in") {
            @Override public double[] getDataXYAsDouble(final int t, final int z, final int c) {
                ((EzStoppable)plug).stopExecution();
                return super.getDataXYAsDouble(t, z, c);
            }
        };
        in.setImage(0, 0, plane(new double[] {1, 2}, new double[] {3, 4}));
        in.setImage(0, 1, plane(new double[] {5, 6}, new double[] {7, 8}));
        ((EzVarSequence)Launcher.field(plug, "Input - Cartesian")).setValue(in);
        final ByteArrayOutputStream printed = capture();
        // A canceled run hands nothing to addSequence.
        assertTrue(Launcher.run(plug).isEmpty());
        // The cancel notice is read from the captured standard output.
        assertTrue(printed.toString().contains("The complex conversion operation have been canceled"));
    }

    @Test
    public void reportTestsEachFunction() {
        final ByteArrayOutputStream printed = capture();
        // The fully qualified name avoids a clash with the imported JUnit Test annotation.
        plugins.ylemontag.complex.Test.main(new String[0]);
        final String report = printed.toString();
        for(final String name : new String[] {"argument", "modulus", "real", "imaginary"})
            assertTrue(report.contains("===== TESTING FUNCTION " + name + " ====="));
        // Only four infinite points fail, where infinity times cos or sin of the angle is not 0.
        assertEquals(96, report.split("\\[ OK \\]").length - 1);
        assertEquals(4, report.split("\\[Fail\\]").length - 1);
    }

    // ===================================================================
    //                          INTERNAL CODE
    // ===================================================================

    // Runs the plug-in with the given feature, and checks the channels of the sequence it adds.
    private static void assertOutput(final String[] in, final String feature, final double[][] channels) throws Exception {
        // Copies the settings into an array one longer and appends the feature choice, so callers
        // pass only the input settings.
        final String[] settings = Arrays.copyOf(in, in.length+1);
        settings[in.length] = "Output feature=" + feature;
        final List<Sequence> added = Launcher.run(Launcher.start(PLUGIN, settings));
        // Exactly one sequence must be added.
        assertEquals(1, added.size());
        assertEquals(channels.length, added.get(0).getSizeC());
        // Only plane (0, 0) is compared, so the inputs given here must have a single plane.
        for(int c=0; c<channels.length; ++c)
            assertArrayEquals(feature + ", channel " + c, channels[c], added.get(0).getDataXYAsDouble(0, 0, c), 1e-12);
    }

    private static void assertInvalid(final String... settings) throws Exception {
        final EzPlug plug = Launcher.start(PLUGIN, settings);
        try {
            Launcher.run(plug);
            fail("No error for " + Arrays.toString(settings));
        } catch(final IcyHandledException err) {
            // Invalid input must surface as IcyHandledException with this prefix. Any other
            // exception propagates and fails the test.
            assertTrue(err.getMessage(), err.getMessage().startsWith("Invalid argument: "));
        }
        // added returns the plug-in's list of added sequences, so this checks that nothing was
        // added before the failure.
        assertTrue(Launcher.added(plug).isEmpty());
    }

    // A plane of one row of pixels with the given channels.
    private static IcyBufferedImage plane(final double[]... channels) {
        // Width is taken from the first channel, so every channel must have that length.
        final IcyBufferedImage image = new IcyBufferedImage(channels[0].length, 1, channels.length, DataType.DOUBLE);
        for(int c=0; c<channels.length; ++c)
            image.setDataXY(c, channels[c]);
        return image;
    }

    private ByteArrayOutputStream capture() {
        final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Stays redirected until restoreOutput runs after the test.
        System.setOut(new PrintStream(buffer));
        return buffer;
    }
}
