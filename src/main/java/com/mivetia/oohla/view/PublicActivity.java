/*
 * Main screen with three pages (home, terms, me) in a ViewPager, kept in sync in both directions
 * with a three-button RadioGroup. rbs maps button ids to page positions. Both listeners need vp
 * and rg to be assigned in initView first. Back must be pressed twice within two seconds to leave,
 * and the second press also ends the process.
 */
package com.mivetia.oohla.view;

import android.Manifest;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.mivetia.oohla.bydcare.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面：首页、条款、我的三个分页
 *
 */
public class PublicActivity extends OneActivity {

    // 存储权限
    private static String[] PERMISSIONS_STORAGE =
            {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static int REQUEST_PERMISSION_CODE = 1;

    private ViewPager vp;
    private RadioGroup rg;
    private List<Fragment> mFragments;
    /**
     * Position i here must match position i in mFragments, since both listeners translate through
     * this array.
     */
    private int[] rbs = new int[] { R.id.rb_home, R.id.rb_bar, R.id.rb_me };
    /**
     * Time of the last back press that showed the exit toast; 0 means none yet.
     */
    private long mExitTime = 0l;

    @Override
    protected void initView() {
        vp = (ViewPager) f(R.id.vp);
        rg = (RadioGroup) f(R.id.rg);

    }

    @Override
    protected void initData() {
        mFragments = new ArrayList<>();
        Homefragment home = new Homefragment();
        Termsfragment terms= new Termsfragment();
        Mefragment me = new Mefragment();
        mFragments.add(home);
        mFragments.add(terms);
        mFragments.add(me);

        vp.setAdapter(new PagerMainAdapter(getSupportFragmentManager(), mFragments));
        // With three pages, a limit of 2 keeps both other pages alive, so switching tabs never
        // destroys a fragment.
        vp.setOffscreenPageLimit(2);
    }

    @Override
    protected void initListener() {
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Linear search from the checked button id to its page index; an unknown id leaves
                // the page unchanged.
                for(int i=0;i<rbs.length;i++)
                {
                    if(rbs[i]==checkedId)
                    {
                        vp.setCurrentItem(i);
                    }
                }
            }
        });
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A swipe checks the matching button, so the tab bar follows the pager as well as
                // driving it.
                rg.check(rbs[position]);
            }
        });
        // Checking the first button fires the listener above, which selects the home page.
        rg.check(rbs[0]);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back counts toward the double-press exit, and not the repeats of a held key; other
        // keys, such as volume, go on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void exit() {
        // First press, or a press more than 2000 ms after the last toast, shows the toast and
        // records the time. A press at t=0 then t=1500 exits, while t=2500 shows the toast again.
        if (System.currentTimeMillis() - mExitTime > 2000) {
            Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
            // Ends the whole process, not just this activity.
            System.exit(0);
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_public;
    }


}
