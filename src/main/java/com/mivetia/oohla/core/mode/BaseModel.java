/*
 * Serializable base for ORMLite-mapped models; the id column is filled by the database on insert,
 * so an instance that has not been saved still has id 0.
 */
package com.mivetia.oohla.core.mode;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * 所有数据模型的基类，id 为本地数据库自增主键
 */
public class BaseModel implements Serializable {

    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
