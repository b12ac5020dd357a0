package settings;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * The settings of the program, read once from mdi.properties in the working directory.
 */
public class AppSettings {

    public static final String SPLASH_IMAGE = "splashImage";
    private static final AppSettings instance = new AppSettings();
    private final Properties values = new Properties();

    private AppSettings(){
        try(FileInputStream in = new FileInputStream("mdi.properties")){
            values.load(in);
        } catch(IOException ex){
            // No settings file: no values.
        }
    }

    public static AppSettings getInstance(){
        return instance;
    }

    public String getValue(String key){
        return values.getProperty(key);
    }
}
