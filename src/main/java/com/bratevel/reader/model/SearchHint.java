package com.bratevel.reader.model;

import java.io.Serializable;

/**
 * Serializable with a default serial version, so changing the fields breaks reading copies saved
 * earlier.
 */
public final class SearchHint implements Serializable {
    private String keyword;
    private String category;
    private String resultCount;

    public final String getKeyword() {
        return keyword;
    }

    public final void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public final String getCategory() {
        return category;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    /**
     * A count kept as text. Callers parse it and handle null or non-numeric values.
     */
    public final String getResultCount() {
        return resultCount;
    }

    public final void setResultCount(String resultCount) {
        this.resultCount = resultCount;
    }
}
