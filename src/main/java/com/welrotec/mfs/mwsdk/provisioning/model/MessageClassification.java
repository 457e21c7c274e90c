/*
 * Lists message classifications, each bound to a description from MessageDescriptions.
 */
package com.welrotec.mfs.mwsdk.provisioning.model;

import util.core.common.strings.MessageDescriptions;

/**
 * enum to indicate classification of a message.
 *
 */
public enum MessageClassification {
    WARNING(MessageDescriptions.warningDescription),
    INFO(MessageDescriptions.infoDescription),
    ERROR(MessageDescriptions.errorDescription);

    private String description;

    MessageClassification(String description) {
        this.description = description;
    }

    /**
     * Printing a constant yields its description, while name() still gives WARNING, INFO or ERROR.
     */
    @Override
    public String toString(){
        return description;
    }
}
