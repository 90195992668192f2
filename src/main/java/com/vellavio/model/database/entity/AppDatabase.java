package com.vellavio.model.database.entity;

/***
 * データベース設定クラス
 *
 */
public class AppDatabase {
}
