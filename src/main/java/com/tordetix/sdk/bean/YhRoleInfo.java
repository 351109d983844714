/*
 * Role data that toJson turns into a JSON object string, with each of the six fields under its own
 * name.
 */
package com.tordetix.sdk.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 角色信息，dataType：1 进入游戏，2 创建角色，3 角色升级
 */
public class YhRoleInfo {
    public String dataType;
    public String roleId;
    public String roleName;
    public String roleLevel;
    public String zoneId;
    public String zoneName;

    public String toJson() {
        JSONObject o = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so unset fields are left out of
            // the output rather than written as null.
            o.put("dataType", dataType).put("roleId", roleId).put("roleName", roleName)
                    .put("roleLevel", roleLevel).put("zoneId", zoneId).put("zoneName", zoneName);
        } catch (JSONException e) {
            // keys are never null
        }
        return o.toString();
    }
}
