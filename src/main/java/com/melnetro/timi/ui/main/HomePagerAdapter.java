/*
 * Supplies ViewPager2 pages, one HomeFragment for each UserInfo in a list. The adapter keeps the
 * caller's list reference, so appendUsers and replaceUsers change that same list and then send the
 * matching change notification.
 */
package com.melnetro.timi.ui.main;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.melnetro.timi.data.UserInfo;

import java.util.List;

public class HomePagerAdapter extends FragmentStateAdapter {

    private List<UserInfo> userList;

    public HomePagerAdapter(@NonNull FragmentActivity fragmentActivity, List<UserInfo> userList) {
        super(fragmentActivity);
        this.userList = userList;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Each page gets its own copy of the user through newInstance's JSON argument, so later
        // edits to the list do not reach pages already created.
        return HomeFragment.newInstance(position, userList.get(position));
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    public void appendUsers(List<UserInfo> users) {
        // Insertion starts at the old size. With 10 users and 5 appended, items 10 to 14 are
        // reported as inserted.
        int insertPos = userList.size();
        userList.addAll(users);
        notifyItemRangeInserted(insertPos, users.size());
    }

    public void replaceUsers(List<UserInfo> users) {
        userList.clear();
        userList.addAll(users);
        notifyDataSetChanged();
    }

    public UserInfo getUser(int pagerPosition) {
        return userList.get(pagerPosition);
    }

    public void updateUser(UserInfo userInfo) {
        if (userList != null) {
            for (UserInfo info : userList) {
                // Matches on timi id, copies only the head portrait onto the first match, and
                // sends no change notification. Existing pages keep the user data from their
                // arguments.
                if (TextUtils.equals(info.getTimiId(), userInfo.getTimiId())) {
                    info.setHeadPortrait(userInfo.getHeadPortrait());
                    break;
                }
            }
        }
    }
}
