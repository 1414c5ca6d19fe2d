/*
 * A write-only holder for a questionnaire submission. The caller sets the step, the role fields
 * and up to three answer texts. Gson then writes the private fields by name, so renaming a field
 * changes the JSON key. By default Gson leaves out unset strings, while steps is written as 0 when
 * never set.
 */
package com.caldavel.gmsupersdk.bean.ne;

public class WJDCSubmitBean {
    private int steps;
    private String playerId;
    private String roleId;
    private String roleName;
    private String superUserId;
    private String gameId;
    private String platformId;
    private String serviceId;
    private String answers;
    private String answers2;
    private String answers3;

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setSuperUserId(String superUserId) {
        this.superUserId = superUserId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setAnswers(String answers) {
        this.answers = answers;
    }

    public void setAnswers2(String answers2) {
        this.answers2 = answers2;
    }

    public void setAnswers3(String answers3) {
        this.answers3 = answers3;
    }
}
