/*
 * Builds an endlessly looping, auto-advancing image banner from link data cached as JSON in shared
 * preferences. initUI binds the views and calls initViewPager. That method creates one ImageView
 * per link, plus a copy of the last link before the first page and a copy of the first link after
 * the last page. It also adds one indicator dot per link and installs the adapter and the page
 * listener. A single-thread scheduled executor advances currentItem every periodTime seconds and
 * signals a Handler to move the pager. Lifecycle and visibility callbacks start and stop that
 * timer, and a user drag pauses it until the pager settles.
 */
package com.e.jiajie.main_home.banner;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import az.mxl.lib.base.FWBaseFragment;
import az.mxl.network.GsonUtil;

import com.e.jiajie.R;
import com.e.jiajie.activity.WebViewActivity;
import com.e.jiajie.model.InitEntity;
import com.e.jiajie.utils.SPUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

@SuppressLint("NewApi")
public class BannerFragment extends FWBaseFragment {
    private String[] titles;
    private List<ImageView> imageViews;

    private ViewPager viewPager;
    private TextView tv_title;
    LinearLayout indicatorLL;

    private List<View> dots;

    //当前页面
    private volatile int currentItem = 1;

    private long periodTime = 4;

    private ScheduledExecutorService scheduledExecutorService;

    /**
     * Real link k appears on pager page k+1; the page listener uses this list's size to find the
     * two wrap-around copies at pages 0 and size+1.
     */
    List<InitEntity.HeaderLinkEntity> imageList;

    @Override
    public View setContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_banner, null);
    }

    @Override
    public void initUI(View view) {
        viewPager = getView(R.id.vp);
        tv_title = getView(R.id.tv_title);
        indicatorLL = getView(R.id.vp_fg_indicator_ll);
        initViewPager();
    }

    @Override
    public void initData(View view) {

    }

    @Override
    public void initLog() {

    }

    public void initViewPager() {
        try{
            // Link data comes from the banner_init_json preference, so the banner shows whatever
            // JSON was last stored there.
            String bannerArrJson = (String) SPUtils.get(getActivity(), "banner_init_json", "");
            InitEntity init = GsonUtil.getModleByGson(bannerArrJson, InitEntity.class);
            imageList = init.getHeader_link();


            titles = new String[imageList.size() + 2];

            imageViews = new ArrayList<ImageView>();
            ImageView imageView;
            //取出图片放入显示的List中，首尾各多放一页用于循环
            for (int i = 0; i < imageList.size() + 2; i++) {
                imageView = new ImageView(getActivity());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Maps pager page i to a link: page 0 gets the last link, page size+1 gets the
                // first, and the others get i-1, so with 3 links pages 0..4 show links 2,0,1,2,0.
                final int index;
                if (i == 0) {
                    index = imageList.size() - 1;
                } else if (i == imageList.size() + 1) {
                    index = 0;
                } else {
                    index = i - 1;
                }

                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisc(true)
                        .showImageOnFail(R.drawable.bg_introduce)
                        .showImageForEmptyUri(R.drawable.bg_introduce)
                        .showImageOnLoading(R.drawable.bg_introduce)
                        .build();

                ImageLoader.getInstance().displayImage(imageList.get(index).getIcon_url(), imageView, options);

                imageViews.add(imageView);
                //添加点击监听
                imageView.setOnClickListener(new View.OnClickListener() {
                    // Because index is captured per page, a wrap-around copy opens the same link
                    // as its real page; only type 1 links with a non-empty content URL open
                    // WebViewActivity, passing the link's title and URL as extras.
                    @Override
                    public void onClick(View v) {
                        InitEntity.HeaderLinkEntity link = imageList.get(index);
                        if(1 == link.getType()){
                            if(!TextUtils.isEmpty(link.getContent_url())){
                                Intent intent = new Intent(getActivity(),WebViewActivity.class);
                                intent.putExtra("webView_title",link.getTitle());
                                intent.putExtra("webView_url",link.getContent_url());
                                startActivity(intent);
                            }
                        }
                    }
                });
            }

            //下面圆点
            dots = new ArrayList<View>();
            // Dots are made only for real links, so dot k marks page k+1; dots keeps the inner
            // indicator view while indicatorLL holds the inflated wrapper.
            for (int i = 0; i < imageList.size(); i++) {
                View indicatorView = LayoutInflater.from(getActivity()).inflate(R.layout.vp_fragment_indicator, null);
                dots.add(indicatorView.findViewById(R.id.vp_fg_indicator));
                indicatorLL.addView(indicatorView, i);
            }

            setDotsBackGround(0);

            // 设置填充ViewPager页面的适配器
            tv_title.setVisibility(View.GONE);
            viewPager.setAdapter(new MyAdapter());
            //设置当前页
            viewPager.setCurrentItem(currentItem);
            //添加页面改变监听器
            viewPager.setOnPageChangeListener(new MyPageChangeListener());
        }catch (Exception e) {
            // Any exception during setup is printed, and one thrown before setAdapter leaves the
            // pager without an adapter; an empty link list, for example, makes page 0 ask for
            // index -1.
            e.printStackTrace();
        }


    }

    /**
     * 设置底部小点选; index:position
     *
     * @param index
     */
    public void setDotsBackGround(int index) {
        // Highlights the dot at index and resets all the others; an index outside 0..dots.size()-1
        // leaves every dot unfocused.
        for (int i = 0; i < dots.size(); i++) {
            if (i == index) {
                dots.get(i).setBackgroundResource(R.drawable.vp_fragment_indicator_focused);
            } else {
                dots.get(i).setBackgroundResource(R.drawable.vp_fragment_indicator);
            }
        }
    }

    /**
     * ScrollTask runs on the executor thread, so it only bumps currentItem and sends an empty
     * message; this Handler, bound to the looper of the thread that created the fragment, performs
     * the animated page change on that thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // 设置当前页
            viewPager.setCurrentItem(currentItem, true);
        }
    };


    /**
     * Stopping first makes each start replace the running timer rather than add a second one; a
     * shut-down executor can't be rescheduled, so a new one is built each time.
     */
    public void startViewPager() {
        stopViewPager();
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        //启动定时器
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(),
                periodTime, periodTime, TimeUnit.SECONDS);

    }

    public void stopViewPager() {
        if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
            scheduledExecutorService.shutdown();
            scheduledExecutorService = null;
        }
    }

    private class ScrollTask implements Runnable {
        @SuppressLint("HandlerLeak")
        public void run() {
            synchronized (viewPager) {
                // currentItem is volatile because this executor thread writes it while the main
                // thread reads and resets it; with 3 links there are 5 pages, so page 3 advances
                // to 4 and the modulo would turn 4 into 0.
                currentItem = (currentItem + 1) % imageViews.size();
                handler.obtainMessage().sendToTarget();
            }
        }
    }

    /**
     * 当ViewPager中页面的状态发生改变时
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {


        /**
         * Raw page i is normalized to a real page: 0 becomes imageList.size() and size+1 becomes
         * 1. With 3 links, page 4 gives currentItem 1 and dot 0, so the timer's next tick goes to
         * page 2.
         */
        @Override
        public void onPageSelected(int i) {
            //改变文字和小点
            currentItem = i;
            if (i == 0) {
                currentItem = imageList.size();
            } else if (i == imageList.size() + 1) {
                currentItem = 1;
            }
            tv_title.setText(titles[i]);
            setDotsBackGround(currentItem - 1);
        }

        @Override
        public void onPageScrollStateChanged(int status) {
            // Status 1 is a user drag, which pauses auto-scroll; 2 is settling, which restarts the
            // timer and so allows a full period before the next automatic move; 0, idle, changes
            // nothing.
            switch (status) {
                case 1:// 手势滑动
                    stopViewPager(); //停止滚动
                    break;
                case 2:// 界面切换
                    startViewPager();  //开启滚动
                    break;
                case 0:// 滑动结束
                    break;
            }
        }

        /**
         * Once the pager rests exactly on leading copy 0, it jumps without animation to the real
         * last page; any scroll report on trailing copy size+1 jumps to page 1, which keeps the
         * loop seamless.
         */
        @Override
        public void onPageScrolled(int i, float offset, int offsetPixe) {
            //跳转页面，由于第一页面放置的是最后一页面的图片，
            // 而最后一页面放置的是第一张页面图片，
            // 于是跳转时跳转到对应的真实页面
            if (i == 0 && offset == 0) {
                viewPager.setCurrentItem(imageList.size(), false);
            } else if (i == imageList.size() + 1) {
                viewPager.setCurrentItem(1, false);
            }
        }

    }

    /**
     * viewPager适配器
     */
    private class MyAdapter extends PagerAdapter {

        /**
         * Pages are the prebuilt ImageViews, so instantiateItem and destroyItem only attach and
         * detach the stored view for a position, and isViewFromObject compares by identity because
         * that view is itself the page key.
         */
        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ImageView view = imageViews.get(position);
            ((ViewPager) container).addView(view);
            return imageViews.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ImageView view = imageViews.get(position);
            ((ViewPager) container).removeView(view);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Hiding the fragment pauses auto-scroll and showing it resumes it; onStart starts the timer
     * only when the fragment is visible and onStop stops it unconditionally, so the timer follows
     * the fragment's visibility.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            stopViewPager();
        } else {
            startViewPager();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!this.isHidden()) {
            startViewPager();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopViewPager();
    }
}
