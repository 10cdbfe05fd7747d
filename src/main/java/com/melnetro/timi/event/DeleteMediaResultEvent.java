/*
 * Same shape as the deletion request: one public list of deletion records, stored as the reference
 * passed.
 */
package com.melnetro.timi.event;

import com.melnetro.timi.data.DeleteMediaInfo;

import java.util.List;

public class DeleteMediaResultEvent {

    public List<DeleteMediaInfo> deleteList;

    public DeleteMediaResultEvent(List<DeleteMediaInfo> deleteList) {
        this.deleteList = deleteList;
    }
}
