/*
 * Carries a list of media deletion records, kept as the exact list reference passed.
 */
package com.melnetro.timi.event;

import com.melnetro.timi.data.DeleteMediaInfo;

import java.util.List;

public class DeleteMediaEvent {

    public List<DeleteMediaInfo> deleteList;

    public DeleteMediaEvent(List<DeleteMediaInfo> deleteList) {
        this.deleteList = deleteList;
    }
}
