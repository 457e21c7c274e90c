package com.welrotec.mfs.mwsdk.provisioning.model;

/** Whether a stored access token may be returned, or a new one must be fetched from the server. */
public enum GetAccessTokenMode {
    CACHED,
    REFRESH
}
