package com.mingle.twine.models.response;

import java.io.Serializable;

/** The paging details the server sends beside a feed search result, kept as they came. */
public class Meta implements Serializable {
}
