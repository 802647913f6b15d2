package com.oohla.android.common.service;

/**
 * 数据库服务，DAO 由子类自行获取
 */
public abstract class DBService extends Service {
}
