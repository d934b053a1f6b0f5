/*
 * Carries one mutable boolean flag, set when the object is built and changeable afterwards through
 * its setter; it holds no other state.
 */
package com.alvenor.mlquickscreencut.Bean;

public class ChangeDataBean {

    private boolean changeData;

    public ChangeDataBean(boolean changeData) {
        this.changeData = changeData;
    }

    public boolean isChangeData() {
        return changeData;
    }

    public void setChangeData(boolean changeData) {
        this.changeData = changeData;
    }
}
