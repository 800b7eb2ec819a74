package plugins.adufour.ezplug;

/**
 * Stand-in of EzPlug's interface of the plug-ins that the host's Stop button can stop while
 * execute() runs.
 */
public interface EzStoppable {
    public void stopExecution();
}
