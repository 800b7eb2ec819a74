package plugins.adufour.ezplug;

import icy.sequence.Sequence;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in of EzPlug's base class of the plug-ins: a form of fields, filled by the host, then
 * executed. The Launcher plays the host.
 */
public abstract class EzPlug {

    // Fields of the form, in the order they are shown.
    final List<EzVar<?>> _components = new ArrayList<EzVar<?>>();

    // Sequences handed to the host.
    final List<Sequence> _added = new ArrayList<Sequence>();

    protected abstract void initialize();

    protected abstract void execute();

    public abstract void clean();

    protected void addEzComponent(final EzVar<?> component) {_components.add(component);}

    /**
     * Only records the sequence, unlike EzPlug, which also displays it in Icy.
     */
    public void addSequence(final Sequence sequence) {_added.add(sequence);}
}
