/*
 * Each sort constant pairs a column name with a descending flag, and toOrderClause turns the
 * constant into a "column ASC" or "column DESC" fragment for an ordering clause.
 */
package com.lorririx.smart.scan.db;

/**
 * 分类排序规则
 */
public enum SortOption {

    /** 显示名 **/
    SORT_BY_NAME("pyName"),
    /** 时长 **/
    SORT_BY_DURATION_ASC("duration"),
    /** 播放时间 **/
    SORT_BY_LAST_PLAYTIME("timeStamp"),
    /** 文件大小 **/
    SORT_BY_FILE_SIZE("fileSize");

    /**
     * Enum constants are single shared instances, so this flag is shared too: a setDescending call
     * changes the result of every later toOrderClause call on that constant.
     */
    private boolean descending;

    public SortOption setDescending(boolean descending) {
        this.descending = descending;
        return this;
    }

    public boolean isDescending() {
        return descending;
    }

    private String column;

    public String getColumn() {
        return column;
    }

    private SortOption(String column) {
        this.column = column;
    }

    /**
     * For example, SORT_BY_FILE_SIZE.setDescending(true) yields "fileSize DESC", and SORT_BY_NAME
     * with the flag left false yields "pyName ASC".
     */
    public static String toOrderClause(SortOption option) {
        boolean descending = option.isDescending();
        String column;
        switch (option) {
            case SORT_BY_NAME:
            case SORT_BY_DURATION_ASC:
            case SORT_BY_LAST_PLAYTIME:
            case SORT_BY_FILE_SIZE:
                column = option.getColumn();
                break;
            default:
                column = SORT_BY_NAME.getColumn();
                break;
        }

        if (descending) {
            return column + " DESC";
        } else {
            return column + " ASC";
        }
    }

}
