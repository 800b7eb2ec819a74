package plugins.adufour.ezplug;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in of EzPlug's labelled field of a plug-in's form.
 */
public abstract class EzVar<T> {

    private String _label;
    private T      _value;
    private String _toolTip;

    // The field that shows this one while its value is one of _shownFor.
    private EzVar<?> _shownBy;
    private List<?>  _shownFor;

    protected EzVar(final String label, final T value) {_label = label; _value = value;}

    public String getLabel  () {return _label  ;}
    public T      getValue  () {return _value  ;}
    public String getToolTip() {return _toolTip;}

    public void setValue(final T value) {_value = value;}
    public void setToolTipText(final String toolTip) {_toolTip = toolTip;}

    /**
     * The field target is shown only while the value of this one is one of values.
     */
    public void addVisibilityTriggerTo(final EzVar<?> target, final T... values) {
        target._shownBy  = this;
        target._shownFor = Arrays.asList(values);
    }

    public boolean isVisible() {
        return _shownBy==null || (_shownBy.isVisible() && _shownFor.contains(_shownBy.getValue()));
    }

    // Sets the value from the text that the Launcher reads.
    abstract void setValueAsText(final String text);
}
