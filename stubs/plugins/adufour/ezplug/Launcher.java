package plugins.adufour.ezplug;

import icy.sequence.Sequence;
import icy.system.IcyHandledException;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in of the host's part: creates a plug-in, fills its form from text, runs it and prints
 * the sequences it adds.
 * Usage: Launcher <plug-in class> "<label>=<value>"...
 */
public class Launcher {

    // ===================================================================
    //                          ENTRY POINT
    // ===================================================================

    public static void main(final String[] args) throws Exception {
        final EzPlug plug = start(args[0], Arrays.copyOfRange(args, 1, args.length));
        for(final EzVar<?> field : plug._components) {
            if(field.isVisible()) {
                final Object value = field.getValue();
                System.out.println(field.getLabel() + " = "
                    + (field instanceof EzVarSequence ? describe((Sequence)value) : value));
                System.out.println("    (" + field.getToolTip() + ")");
            }
        }
        try {
            for(final Sequence sequence : run(plug))
                System.out.println("Added: " + describe(sequence));
        } catch(final IcyHandledException err) {
            System.out.println(err.getMessage());
            System.exit(1);
        }
        plug.clean();
    }

    // ===================================================================
    //                          PUBLIC INTERFACE
    // ===================================================================

    /**
     * Creates the plug-in of the given class, initializes it, and sets each field named by the
     * label in a setting "label=value".
     */
    public static EzPlug start(final String className, final String... settings) throws Exception {
        final EzPlug plug = (EzPlug)Class.forName(className).getDeclaredConstructor().newInstance();
        plug.initialize();
        for(final String setting : settings) {
            final int split = setting.indexOf('=');
            field(plug, setting.substring(0, split)).setValueAsText(setting.substring(split+1));
        }
        return plug;
    }

    // The field of the plug-in with the given label.
    public static EzVar<?> field(final EzPlug plug, final String label) {
        for(final EzVar<?> field : plug._components)
            if(field.getLabel().equals(label))
                return field;
        throw new IllegalArgumentException("No field " + label);
    }

    // Runs the plug-in, and returns the sequences it has added.
    public static List<Sequence> run(final EzPlug plug) {
        plug.execute();
        return added(plug);
    }

    public static List<Sequence> added(final EzPlug plug) {return plug._added;}

    // ===================================================================
    //                          INTERNAL CODE
    // ===================================================================

    // A sequence as text: its name, then the values of each channel, plane after plane.
    private static String describe(final Sequence sequence) {
        if(sequence==null)
            return "(none)";
        String text = sequence.getName();
        for(int t=0; t<sequence.getSizeT(); ++t)
            for(int z=0; z<sequence.getSizeZ(); ++z)
                for(int c=0; c<sequence.getSizeC(); ++c)
                    text += "\n    channel " + c + ": " + Arrays.toString(sequence.getDataXYAsDouble(t, z, c));
        return text;
    }
}
