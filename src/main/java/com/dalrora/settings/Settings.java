package com.dalrora.settings;

import com.dalrora.serialization.JsonSerializer;
import com.dalrora.storage.FileSystem;

/**
 * 设置类的基类<br/><br/>
 * (<b><i>注意: </i></b>所有派生类中皆要实现无参构造方法)
 */
public abstract class Settings {

    /**用户ID, 共用的设置对应的用户ID为"shared" */
    public String userID;
    protected abstract void setDefaultOverride();

    public Settings(){
        // Runs on every construction, including when the repository creates a default instance by
        // reflection because no file exists.
        this.setDefaultOverride();
    }

    /**
     * 载入(在这里该操作不需要处理)
     */
    public void apply() {}

    /**
     * 恢复为默认设置(并保存)
     */
    public void setDefault() {
        this.setDefaultOverride();
        this.save();
    }

    /**
     * 保存
     */
    public void save(){
        try {
            String jsonString = new JsonSerializer().convertToJson(this).toString();
            // The file name comes from userID, and a null userID writes to the shared file.
            FileSystem.writeText(jsonString, SettingsRepository.getFilePath(this.userID));
        } catch (Exception ex){
            // Serialization or write failures are printed and passed on to the caller.
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }
    }

}
