/*
 * Builds a vertical panel in code: a tab strip above a pager, one page per feature tag. The
 * constructor seeds the tags chat and answer, and subclasses may change liveFeatureTabs before
 * init calls initView. initView asks getFragmentByTag for each tag, keeps each tag that gets a
 * page only once, and hands the pages to a FragmentPagerAdapter whose titles come from
 * getStringByTag. Every tab then gets its own centered text view, and the one for ppt is kept so
 * subclasses can retitle it. TabViewPager lets callers switch off swiping.
 */
package com.baijiayun.liveuibase.panel;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.base.BasePadFragment;
import com.baijiayun.liveuibase.chat.ChatPadFragment;
import com.baijiayun.liveuibase.graphiclive.GraphicLiveFragment;
import com.baijiayun.liveuibase.toolbox.questionanswer.QAInteractiveFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's interactive panel: one tab per feature in {@link #liveFeatureTabs} ("ppt", "chat", "answer",
 * "graphic_live"), each showing the page {@link #getFragmentByTag(String)} makes for it.
 */
public class InteractiveFragment extends BasePadFragment {

    protected TabLayout tabLayout;
    protected TabViewPager viewPager;
    /** The features shown as tabs, in order; subclasses change it before {@link #initView()}. */
    protected List<String> liveFeatureTabs = new ArrayList<>();
    /** The title of the "ppt" tab, when there is one. */
    protected TextView pptOrVideoTv;
    /**
     * Parallel to the pager's pages: entry i names page i, which is how titles are matched to
     * pages.
     */
    private final List<String> shownTabs = new ArrayList<>();

    public InteractiveFragment() {
        // Only chat and answer by default. ppt and graphic_live appear only if a subclass adds
        // them, and ppt also needs a subclass page, because getFragmentByTag returns null for it
        // here.
        liveFeatureTabs.add("chat");
        liveFeatureTabs.add("answer");
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        tabLayout = new TabLayout(context);
        tabLayout.setId(R.id.bjy_base_interactive_tab_layout);
        root.addView(tabLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        viewPager = new TabViewPager(context);
        viewPager.setId(R.id.bjy_base_interactive_view_pager);
        // Height 0 with weight 1 gives the pager all the height left below the tabs.
        root.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void init(View view) {
        initView();
    }

    /** Makes the tabs and their pages. */
    protected void initView() {
        List<Fragment> pages = new ArrayList<>();
        // Cleared first so that another call rebuilds the tabs from scratch.
        shownTabs.clear();
        for (String tag : liveFeatureTabs) {
            Fragment page = getFragmentByTag(tag);
            // A null page drops the tag, and a repeated tag is kept only once: with tags chat,
            // ppt, chat, this class shows a single chat tab.
            if (page != null && !shownTabs.contains(tag)) {
                shownTabs.add(tag);
                pages.add(page);
            }
        }
        // The child fragment manager ties the pages to this fragment's life, and with this
        // behaviour only the selected page is resumed while the others stay started.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Returns the instances made above rather than new ones on each call.
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getStringByTag(shownTabs.get(position));
            }
        });
        // Makes one tab per page with the adapter's titles; the loop below then gives each tab a
        // custom text view instead.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            TextView title = new TextView(getContext());
            title.setGravity(Gravity.CENTER);
            title.setText(getStringByTag(shownTabs.get(i)));
            // Tab i matches shownTabs entry i because both follow the adapter's order; only the
            // ppt tab's view is kept in pptOrVideoTv.
            tab.setCustomView(title);
            if ("ppt".equals(shownTabs.get(i))) {
                pptOrVideoTv = title;
            }
        }
    }

    /** The page of a feature, or null when the room has none for it. */
    protected Fragment getFragmentByTag(String tag) {
        // Each call makes a new page; unknown tags, ppt among them, give null so that initView
        // leaves them out.
        switch (tag) {
            case "chat":
                return ChatPadFragment.newInstance(true);
            case "answer":
                return QAInteractiveFragment.newInstance();
            case "graphic_live":
                return new GraphicLiveFragment();
            default:
                return null;
        }
    }

    /** The tab title of a feature. */
    protected String getStringByTag(String tag) {
        switch (tag) {
            case "ppt":
                return getString(R.string.bjy_base_interactive_tab_ppt);
            case "chat":
                return getString(R.string.bjy_base_interactive_tab_chat);
            case "answer":
                return getString(R.string.bjy_base_interactive_tab_answer);
            case "graphic_live":
                return getString(R.string.bjy_base_interactive_tab_graphic_live);
            default:
                // An unknown tag is used as its own title.
                return tag;
        }
    }

    /** The features (tags) that got a tab, in order. */
    public List<String> getShownTabs() {
        // A copy, so callers can't change the list that initView reads titles from.
        return new ArrayList<>(shownTabs);
    }

    /** True for a student or a visitor (not a teacher or assistant). */
    protected boolean isCurrentStudentOrVisitor() {
        LPConstants.LPUserType type = getRouterViewModel().getLiveRoom().getCurrentUser().getType();
        // Any other type, teacher and assistant among them, gives false.
        return type == LPConstants.LPUserType.Student || type == LPConstants.LPUserType.Visitor;
    }

    /** A view pager whose pages can be held from changing by swiping. */
    public static class TabViewPager extends ViewPager {
        private boolean canScroll = true;

        public TabViewPager(@NonNull Context context) {
            super(context);
        }

        public void setCanScroll(boolean canScroll) {
            this.canScroll = canScroll;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // With canScroll false, both touch methods refuse the event, so swipes do nothing;
            // tapping a tab still changes the page through setCurrentItem.
            return canScroll && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return canScroll && super.onTouchEvent(ev);
        }
    }
}
