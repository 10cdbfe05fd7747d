/*
 * Contract between the media pick screen and its presenter: the presenter uploads a picture, or a
 * video with its cover, and the view shows the resulting paths or an empty state.
 */
package com.melnetro.timi.media;

import com.melnetro.timi.base.BaseView2;

import java.util.List;

public interface MediaContract
{
   interface PickView extends BaseView2
   {
      void showPaths(List<String> paths);

      void showEmpty();
   }

   interface PickPresenter
   {
      void uploadPicture(String path);

      /**
       * coverPath is the image uploaded first.
       */
      void uploadVideo(String videoPath, String coverPath);
   }
}
