package config;

import exceptions.LoadException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * The ECU configuration of a project, read from the properties file ecu.properties in its folder:
 * name, signature, gauge groups as gauges.&lt;group&gt;=a,b,c and panels=a,b,c where "ref -> panel"
 * is a reference to a panel by name.
 */
public class EcuConfiguration {

    public static final String FILE_NAME = "ecu.properties";
    private final Properties properties = new Properties();
    private final List<PanelDefinition> panels = new ArrayList<>();

    public EcuConfiguration(File file) throws LoadException {
        try(FileInputStream in = new FileInputStream(file)){
            properties.load(in);
        } catch(IOException ex){
            throw new LoadException("Could not read " + file, ex);
        }
        for(String entry : getList("panels")){
            String[] parts = entry.split("\\s*->\\s*");
            panels.add(new PanelDefinition(parts[0], parts.length > 1 ? parts[1] : null));
        }
    }

    public String getName(){
        return properties.getProperty("name");
    }

    public String getSignature(){
        return properties.getProperty("signature");
    }

    /** The gauge names of a group, or null when the configuration has no such group. */
    public List<String> getGaugeGroup(String group){
        return properties.containsKey("gauges." + group) ? getList("gauges." + group) : null;
    }

    public List<PanelDefinition> getPanels(){
        return panels;
    }

    private List<String> getList(String key){
        return Arrays.asList(properties.getProperty(key, "").trim().split("\\s*,\\s*"));
    }
}
