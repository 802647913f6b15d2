/*
 * Shared base for analytics records stored through ORMLite. It holds the version, terminal and
 * start-up time columns plus an action type that is not stored, and each subclass must supply a
 * loader and a JSON form. Version and terminal pass through DescPassUtils: setters store the
 * encoded text, and getters decode it and write the plain value back into the field.
 */
package com.mivetia.oohla.core.analysis.mode;

import com.j256.ormlite.field.DatabaseField;
import com.mivetia.oohla.core.common.Config;
import com.mivetia.oohla.core.mode.BaseModel;
import com.mivetia.oohla.core.util.DescPassUtils;

import java.util.List;

import org.json.JSONObject;

public abstract class AnalysisBaseModel extends BaseModel {
    @DatabaseField(columnName = "version")
    protected String version = Config.API_VERSION;
    @DatabaseField(columnName = "terminal")
    protected String terminal = Config.TERMINAL_TYPE;
    @DatabaseField(columnName = "startuptime")
    protected String startupTime;
    /**
     * This field has no DatabaseField annotation, so ORMLite keeps no column for it. Subclasses
     * set it inside toJSONObject just before reading it back out.
     */
    protected String actionType;

    public String getVersion() {
        version = DescPassUtils.decode(version);
        return version;
    }

    public void setVersion(String version) {
        this.version = DescPassUtils.encode(version);
    }

    public String getTerminal() {
        terminal = DescPassUtils.decode(terminal);
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = DescPassUtils.encode(terminal);
    }

    public String getStartupTime() {
        return startupTime;
    }

    public void setStartupTime(String startupTime) {
        this.startupTime = startupTime;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public abstract List<? extends AnalysisBaseModel> loadAllDataByParam(String number);

    public abstract JSONObject toJSONObject();
}
