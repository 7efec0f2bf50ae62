/*
 * Singleton that derives the app's folder layout from the context's files directory. The layout is
 * a SuperBible base folder holding .prefs, .medias and .mp folders, and createDirectories makes
 * any that are missing.
 */
package app.store;

import android.content.Context;

import java.io.File;

public class StorageManager {
    /**
     * The context is replaced on every call although the instance is created once, so paths follow
     * the last context passed in.
     */
    public static synchronized StorageManager getInstance(Context con) {
        appContext = con;
        //if it's not created, then create the instance
        if (StorageManager.instance == null) {
            StorageManager.instance = new StorageManager();
        }
        //returning instance
        return StorageManager.instance;
    }

    /**
     * mkdir makes only one level and its result is ignored, so the base must be created before its
     * three children, as this order does. The method returns the instance for chaining.
     */
    public StorageManager createDirectories(){
        String basePath = this.getBasePath();
        File base = new File(basePath);
        File mediaPath = new File(this.getMediaPath());
        File mpageantPath = new File(this.getMpPath());

        if(!base.exists()){
            base.mkdir();
        }
        File prefBase = new File(basePath+".prefs");
        if(!prefBase.exists()){
            prefBase.mkdir();
        }
        if(!mediaPath.exists()){
            mediaPath.mkdir();
        }
        if(!mpageantPath.exists()){
            mpageantPath.mkdir();
        }

        return StorageManager.instance;
    }

    public String getBasePath(){
        // The result ends with a separator, so the other getters append names directly, giving for
        // example <files dir>/SuperBible/.medias.
        return appContext.getFilesDir()+ File.separator + "SuperBible"+File.separator;
    }

    public String getMediaPath(){
        return getBasePath()+".medias";
    }

    public String getMpPath(){
        return getBasePath()+".mp";
    }


    public static StorageManager instance = null;
    public static Context appContext;

}
