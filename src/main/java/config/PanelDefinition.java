package config;

/**
 * A tuning panel, or a reference to a panel by name.
 */
public class PanelDefinition {

    private final String name;
    private final String target;

    public PanelDefinition(String name, String target){
        this.name = name;
        this.target = target;
    }

    public String getName(){
        return name;
    }

    public boolean isReference(){
        return target != null;
    }

    /** The panel that this reference names, or null when the configuration has none. */
    public PanelDefinition resolve(EcuConfiguration ecu){
        for(PanelDefinition panel : ecu.getPanels()){
            if(panel.name.equals(target)){
                return panel;
            }
        }
        return null;
    }

    @Override
    public String toString(){
        return name;
    }
}
