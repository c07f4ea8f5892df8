/*
 * Student record DTO holding IDs, school, grade and class names, scores, and exam and update
 * dates. Each String setter trims its input before storing it, and null stays null. equals and
 * hashCode are built over the same ten fields, so equal objects always hash alike. For JSON
 * output, fields that are null are left out.
 */
package com.dorlebex.landcenter.client.model.dto;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.dorlebex.landcenter.client.model.dto.base.BaseDTO;

import java.io.Serializable;
import java.util.Date;

/**
 * NON_NULL means Jackson writes no key for a null property, so a student with no exam date
 * produces JSON without a timeExam entry.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class BasStu extends BaseDTO implements Serializable {
    /**
     * 学号
     */
    private Long stuId;

    /**
     * 学校
     */
    private String schName;

    /**
     * 年级
     */
    private String grade;

    /**
     * 班级
     */
    private String classes;

    /**
     * 学员类别
     */
    private Integer stuType;

    /**
     * 所在培训学校
     */
    private String training;

    /**
     * 历史成绩（分）
     */
    private Integer scoreHis;

    /**
     * 考试时间
     */
    private Date timeExam;

    /**
     * 期望成绩（分）
     */
    private Integer scoreExpect;

    /**
     * 更新时间
     */
    private Date timeUpdate;

    /**
     * Fixed at 1L, so Java serialization treats older and newer builds of this class as compatible
     * unless the value is changed.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 学号
     *
     * @return STU_ID 学号
     */
    public Long getStuId() {
        return stuId;
    }

    /**
     * 学号
     *
     * @param stuId 学号
     */
    public void setStuId(Long stuId) {
        this.stuId = stuId;
    }

    /**
     * 学校
     *
     * @return SCH_NAME 学校
     */
    public String getSchName() {
        return schName;
    }

    /**
     * 学校
     *
     * @param schName 学校
     */
    public void setSchName(String schName) {
        // Because of the trim, "  No.1 High  " is stored as "No.1 High", and equals later compares
        // the trimmed value; a string of spaces becomes the empty string, not null.
        this.schName = schName == null ? null : schName.trim();
    }

    /**
     * 年级
     *
     * @return GRADE 年级
     */
    public String getGrade() {
        return grade;
    }

    /**
     * 年级
     *
     * @param grade 年级
     */
    public void setGrade(String grade) {
        // Same trim rule as setSchName: leading and trailing whitespace is dropped and null is
        // kept.
        this.grade = grade == null ? null : grade.trim();
    }

    /**
     * 班级
     *
     * @return CLASSES 班级
     */
    public String getClasses() {
        return classes;
    }

    /**
     * 班级
     *
     * @param classes 班级
     */
    public void setClasses(String classes) {
        // Same trim rule; whitespace is removed on input, so the getter never returns padding.
        this.classes = classes == null ? null : classes.trim();
    }

    /**
     * 学员类别
     *
     * @return STU_TYPE 学员类别
     */
    public Integer getStuType() {
        return stuType;
    }

    /**
     * 学员类别
     *
     * @param stuType 学员类别
     */
    public void setStuType(Integer stuType) {
        this.stuType = stuType;
    }

    /**
     * 所在培训学校
     *
     * @return TRAINING 所在培训学校
     */
    public String getTraining() {
        return training;
    }

    /**
     * 所在培训学校
     *
     * @param training 所在培训学校
     */
    public void setTraining(String training) {
        // Same trim rule as the other String setters.
        this.training = training == null ? null : training.trim();
    }

    /**
     * 历史成绩（分）
     *
     * @return SCORE_HIS 历史成绩（分）
     */
    public Integer getScoreHis() {
        return scoreHis;
    }

    /**
     * 历史成绩（分）
     *
     * @param scoreHis 历史成绩（分）
     */
    public void setScoreHis(Integer scoreHis) {
        this.scoreHis = scoreHis;
    }

    /**
     * 考试时间
     *
     * @return TIME_EXAM 考试时间
     */
    public Date getTimeExam() {
        return timeExam;
    }

    /**
     * 考试时间
     *
     * @param timeExam 考试时间
     */
    public void setTimeExam(Date timeExam) {
        // The Date reference is stored as passed, so a caller that later mutates that Date also
        // changes this object's state and its hashCode.
        this.timeExam = timeExam;
    }

    /**
     * 期望成绩（分）
     *
     * @return SCORE_EXPECT 期望成绩（分）
     */
    public Integer getScoreExpect() {
        return scoreExpect;
    }

    /**
     * 期望成绩（分）
     *
     * @param scoreExpect 期望成绩（分）
     */
    public void setScoreExpect(Integer scoreExpect) {
        this.scoreExpect = scoreExpect;
    }

    /**
     * 更新时间
     *
     * @return TIME_UPDATE 更新时间
     */
    public Date getTimeUpdate() {
        return timeUpdate;
    }

    /**
     * 更新时间
     *
     * @param timeUpdate 更新时间
     */
    public void setTimeUpdate(Date timeUpdate) {
        // Stored by reference like timeExam; it takes part in equals, so two otherwise identical
        // records with different update times are not equal.
        this.timeUpdate = timeUpdate;
    }

    @Override
    public boolean equals(Object that) {
        // Same reference short-circuits before any field is read.
        if (this == that) {
            return true;
        }
        if (that == null) {
            return false;
        }
        // Exact class match, so a subclass instance is never equal to a plain BasStu, even with
        // identical field values.
        if (getClass() != that.getClass()) {
            return false;
        }
        BasStu other = (BasStu) that;
        // Compares all ten fields in declaration order, treating null as equal only to null; Date
        // fields compare by millisecond time. Fields declared in BaseDTO take no part in the
        // comparison.
        return (this.getStuId() == null ? other.getStuId() == null : this.getStuId().equals(other.getStuId()))
            && (this.getSchName() == null ? other.getSchName() == null : this.getSchName().equals(other.getSchName()))
            && (this.getGrade() == null ? other.getGrade() == null : this.getGrade().equals(other.getGrade()))
            && (this.getClasses() == null ? other.getClasses() == null : this.getClasses().equals(other.getClasses()))
            && (this.getStuType() == null ? other.getStuType() == null : this.getStuType().equals(other.getStuType()))
            && (this.getTraining() == null ? other.getTraining() == null : this.getTraining().equals(other.getTraining()))
            && (this.getScoreHis() == null ? other.getScoreHis() == null : this.getScoreHis().equals(other.getScoreHis()))
            && (this.getTimeExam() == null ? other.getTimeExam() == null : this.getTimeExam().equals(other.getTimeExam()))
            && (this.getScoreExpect() == null ? other.getScoreExpect() == null : this.getScoreExpect().equals(other.getScoreExpect()))
            && (this.getTimeUpdate() == null ? other.getTimeUpdate() == null : this.getTimeUpdate().equals(other.getTimeUpdate()));
    }

    @Override
    public int hashCode() {
        // Multiply-and-add over the same ten fields that equals uses, with 0 for null, which keeps
        // the two methods consistent.
        final int prime = 31;
        int result = 1;
        // The arithmetic is int and wraps on overflow; with every field null the result is 31 to
        // the tenth power wrapped, which is -1796951359.
        result = prime * result + ((getStuId() == null) ? 0 : getStuId().hashCode());
        result = prime * result + ((getSchName() == null) ? 0 : getSchName().hashCode());
        result = prime * result + ((getGrade() == null) ? 0 : getGrade().hashCode());
        result = prime * result + ((getClasses() == null) ? 0 : getClasses().hashCode());
        result = prime * result + ((getStuType() == null) ? 0 : getStuType().hashCode());
        result = prime * result + ((getTraining() == null) ? 0 : getTraining().hashCode());
        result = prime * result + ((getScoreHis() == null) ? 0 : getScoreHis().hashCode());
        result = prime * result + ((getTimeExam() == null) ? 0 : getTimeExam().hashCode());
        result = prime * result + ((getScoreExpect() == null) ? 0 : getScoreExpect().hashCode());
        result = prime * result + ((getTimeUpdate() == null) ? 0 : getTimeUpdate().hashCode());
        return result;
    }
}
