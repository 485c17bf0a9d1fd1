package com.brararel.bean;

import java.io.Serializable;

/**
 * 当前登录学生信息（SDKConfig.initInfo 填入）
 */
public class UserInfo implements Serializable {
    private String id;
    private String userId;
    private String parentTel1;
    private String phone;
    private String truthName;
    private String studentName;
    private String path;
    private String sex;
    private Boolean isBeiXiao;
    private String institutionName;
    private String institutionId;
    private Boolean allowModify;
    private Integer gradeId;
    private String gradeStr;
    private Integer gold;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getParentTel1() { return parentTel1; }
    public void setParentTel1(String parentTel1) { this.parentTel1 = parentTel1; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getTruthName() { return truthName; }
    public void setTruthName(String truthName) { this.truthName = truthName; }
    public String getStudentName() { return studentName; }
    public void setStudentName(String studentName) { this.studentName = studentName; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getSex() { return sex; }
    public void setSex(String sex) { this.sex = sex; }
    public Boolean getIsBeiXiao() { return isBeiXiao; }
    public void setIsBeiXiao(Boolean isBeiXiao) { this.isBeiXiao = isBeiXiao; }
    public String getInstitutionName() { return institutionName; }
    public void setInstitutionName(String institutionName) { this.institutionName = institutionName; }
    public String getInstitutionId() { return institutionId; }
    public void setInstitutionId(String institutionId) { this.institutionId = institutionId; }
    public Boolean getAllowModify() { return allowModify; }
    public void setAllowModify(Boolean allowModify) { this.allowModify = allowModify; }
    public Integer getGradeId() { return gradeId; }
    public void setGradeId(Integer gradeId) { this.gradeId = gradeId; }
    public String getGradeStr() { return gradeStr; }
    public void setGradeStr(String gradeStr) { this.gradeStr = gradeStr; }
    public Integer getGold() { return gold; }
    public void setGold(Integer gold) { this.gold = gold; }
}
