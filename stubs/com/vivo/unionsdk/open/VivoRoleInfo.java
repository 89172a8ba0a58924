// Stand-in for the account SDK's role info (the sign-in service is not rebuilt here).
package com.vivo.unionsdk.open;

public class VivoRoleInfo {
    public final String roleId;
    public final String roleLevel;
    public final String roleName;
    public final String serviceAreaId;
    public final String serviceAreaName;

    public VivoRoleInfo(String roleId, String roleLevel, String roleName, String serviceAreaId,
            String serviceAreaName) {
        this.roleId = roleId;
        this.roleLevel = roleLevel;
        this.roleName = roleName;
        this.serviceAreaId = serviceAreaId;
        this.serviceAreaName = serviceAreaName;
    }

    @Override
    public String toString() {
        return "VivoRoleInfo{roleId=" + roleId + ", roleLevel=" + roleLevel + ", roleName=" + roleName
                + ", serviceAreaId=" + serviceAreaId + ", serviceAreaName=" + serviceAreaName + "}";
    }
}
