package o;

/**
 * Gives an action's wrapper, its enabled flag and its integration state.
 */
public interface OneAction
{
    InterfaceWrapper wrapper();
    
    boolean isEnabled();
    
    IntegrationState integration();
}
