// Stand-in for the live SDK's EE-room view model: the image-text live feed. A teacher or assistant sets its
// host and posts or deletes posts; the feed is kept with the room and read page by page (10 a page, page 1 the
// oldest; asking for page 0 gives the newest page).
// The room server's side (the ...ByServer calls) tells every device the feed's settings and new posts.
package com.baijiayun.livecore.viewmodels;

import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.graphiclive.LPGraphicLiveConfig;
import com.baijiayun.livecore.models.graphiclive.LPGraphicLiveContentModel;
import com.baijiayun.livecore.models.graphiclive.LPGraphicLiveDataModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class LiveEEViewModel {
    public static final int PAGE_SIZE = 10;

    private final LiveRoom liveRoom;
    private final List<LPGraphicLiveContentModel> posts = new ArrayList<>();
    private final PublishSubject<LPGraphicLiveConfig> configChange = PublishSubject.create();
    private final PublishSubject<LPGraphicLiveContentModel> newMessage = PublishSubject.create();
    private final PublishSubject<LPGraphicLiveContentModel> deleteMessage = PublishSubject.create();
    private LPGraphicLiveConfig graphicConfig = new LPGraphicLiveConfig();
    private int nextId = 1;

    public LiveEEViewModel(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
    }

    public LPGraphicLiveConfig getGraphicConfig() {
        return graphicConfig;
    }

    /** A teacher or assistant sets the feed's host and switches it on or off. */
    public void requestUpdateGraphicConfig(LPGraphicLiveConfig config) {
        if (liveRoom.isTeacherOrAssistant()) {
            graphicConfig = config;
            configChange.onNext(config);
        }
    }

    /** A teacher or assistant posts; the post goes to everybody's feed. */
    public void requestPublishGraphicLive(String content, List<String> imageUrls) {
        if (liveRoom.isTeacherOrAssistant()) {
            onGraphicLivePublishedByServer(content, imageUrls);
        }
    }

    /** The room server tells of a post (a teacher's, from any device): it joins the feed. */
    public void onGraphicLivePublishedByServer(String content, List<String> imageUrls) {
        LPGraphicLiveContentModel post = new LPGraphicLiveContentModel();
        post.graphicId = String.valueOf(nextId++);
        post.content = content;
        post.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        post.imageUrls = new ArrayList<>(imageUrls);
        synchronized (posts) {
            posts.add(post);
        }
        newMessage.onNext(post);
    }

    /** The room server tells the feed's settings (on entry, or when a teacher changes them). */
    public void onGraphicConfigByServer(LPGraphicLiveConfig config) {
        graphicConfig = config;
        configChange.onNext(config);
    }

    public void requestDeleteGraphicLive(String graphicId) {
        if (!liveRoom.isTeacherOrAssistant()) {
            return;
        }
        LPGraphicLiveContentModel removed = null;
        synchronized (posts) {
            for (LPGraphicLiveContentModel post : posts) {
                if (post.graphicId.equals(graphicId)) {
                    removed = post;
                }
            }
            posts.remove(removed);
        }
        if (removed != null) {
            deleteMessage.onNext(removed);
        }
    }

    /** One page of posts (copies, oldest first within the page); page 0 is the newest page. */
    public Observable<LPGraphicLiveDataModel> requestGraphicLiveData(int page) {
        return Observable.fromCallable(() -> {
            LPGraphicLiveDataModel data = new LPGraphicLiveDataModel();
            synchronized (posts) {
                int pages = Math.max(1, (posts.size() + PAGE_SIZE - 1) / PAGE_SIZE);
                data.page = page <= 0 || page > pages ? pages : page;
                int from = (data.page - 1) * PAGE_SIZE;
                for (int i = from; i < Math.min(posts.size(), from + PAGE_SIZE); i++) {
                    LPGraphicLiveContentModel post = posts.get(i);
                    LPGraphicLiveContentModel copy = new LPGraphicLiveContentModel();
                    copy.graphicId = post.graphicId;
                    copy.content = post.content;
                    copy.createTime = post.createTime;
                    copy.imageUrls = new ArrayList<>(post.imageUrls);
                    data.list.add(copy);
                }
            }
            return data;
        });
    }

    public Observable<LPGraphicLiveConfig> getObservableOfGraphicLiveConfigChange() {
        return configChange;
    }

    public Observable<LPGraphicLiveContentModel> getObservableOfGraphicLiveNewMessage() {
        return newMessage;
    }

    public Observable<LPGraphicLiveContentModel> getObservableOfGraphicLiveDeleteMessage() {
        return deleteMessage;
    }
}
