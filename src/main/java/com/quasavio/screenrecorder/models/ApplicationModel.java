/*
 * Holds one app's package name, display label and a flag for whether it is chosen for recording;
 * the adapter reads all three when binding a row and flips the flag when the row is tapped.
 */
package com.quasavio.screenrecorder.models;

public class ApplicationModel {

    private String packageName;
    private String name;
    private boolean record;

    public ApplicationModel(String packageName, String name, boolean record) {
        this.packageName = packageName;
        this.name = name;
        this.record = record;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getRecord() {
        return record;
    }

    public void setRecord(boolean record) {
        this.record = record;
    }
}
