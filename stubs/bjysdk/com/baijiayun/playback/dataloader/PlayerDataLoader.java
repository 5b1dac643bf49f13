// Stand-in for the playback SDK's data loader (the SDK's own backend for comments, red packets and albums).
// It keeps its data in memory for the process: comments per video (posted, liked, deleted, listed by page,
// newest first), one red-packet draw per user and playback, and the albums put in with addAlbum. A user is
// known by the login token the caller sends ("Bearer <token>"). Answers come on the main thread.
package com.baijiayun.playback.dataloader;

import android.content.Context;

import com.baijiayun.network.HttpException;
import com.baijiayun.playback.bean.models.LPCommentDataModel;
import com.baijiayun.playback.bean.models.LPPlayInfoModel;
import com.baijiayun.playback.bean.models.LPRedPacketResultModel;
import com.baijiayun.videoplayer.bean.AlbumInfoModel;
import com.baijiayun.videoplayer.bean.VideoItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class PlayerDataLoader {

    private static PlayerDataLoader instance;

    /** A stored comment and who wrote it. */
    private static class StoredComment {
        String id;
        String author;
        String avatar;
        String text;
        String time;
        final Set<String> likedBy = new HashSet<>();
    }

    private final Map<String, List<StoredComment>> commentsByVideo = new HashMap<>();
    private final Map<String, Integer> redPacketPrizes = new HashMap<>();
    private final Map<String, List<AlbumInfoModel>> albums = new HashMap<>();
    private final Random random = new Random();
    private int nextCommentId = 1;

    public static synchronized PlayerDataLoader getInstance(Context context) {
        if (instance == null) {
            instance = new PlayerDataLoader();
        }
        return instance;
    }

    private static <T> Observable<T> answer(Callable<T> call) {
        return Observable.fromCallable(call).observeOn(AndroidSchedulers.mainThread());
    }

    private static String user(String authorization) {
        if (authorization == null) {
            return "";
        }
        return authorization.startsWith("Bearer ") ? authorization.substring(7) : authorization;
    }

    private static void checkUser(String user) throws HttpException {
        if (user.isEmpty()) {
            throw new HttpException(401, "未登录");
        }
    }

    /** One page (from 1) of the video's comments, newest first, as the asking user sees them. */
    public Observable<LPCommentDataModel> getVideoCommentList(String authorization, String videoId, int page, int pageSize) {
        return answer(() -> {
            String user = user(authorization);
            checkUser(user);
            synchronized (this) {
                List<StoredComment> all = commentsFor(videoId);
                LPCommentDataModel model = new LPCommentDataModel();
                model.total = all.size();
                int from = Math.max(0, (page - 1) * pageSize);
                for (int i = from; i < Math.min(all.size(), from + pageSize); i++) {
                    StoredComment c = all.get(i);
                    LPCommentDataModel.LPCommentItemModel item = new LPCommentDataModel.LPCommentItemModel();
                    item.id = c.id;
                    item.name = nameOf(c.author);
                    item.avatar = c.avatar;
                    item.comment = c.text;
                    item.updateTime = c.time;
                    item.isLike = c.likedBy.contains(user);
                    item.currentUserComment = c.author.equals(user);
                    model.comments.add(item);
                }
                return model;
            }
        });
    }

    public Observable<Boolean> postComment(String authorization, String videoId, String comment, String avatar) {
        return answer(() -> {
            String user = user(authorization);
            checkUser(user);
            if (comment == null || comment.trim().isEmpty()) {
                throw new HttpException(400, "评论内容不能为空");
            }
            synchronized (this) {
                StoredComment c = new StoredComment();
                c.id = String.valueOf(nextCommentId++);
                c.author = user;
                c.avatar = avatar;
                c.text = comment;
                c.time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
                commentsFor(videoId).add(0, c);
            }
            return true;
        });
    }

    public Observable<Boolean> likeComment(String authorization, String videoId, String commentId, boolean isLike) {
        return answer(() -> {
            String user = user(authorization);
            checkUser(user);
            synchronized (this) {
                StoredComment c = find(videoId, commentId);
                if (isLike) {
                    c.likedBy.add(user);
                } else {
                    c.likedBy.remove(user);
                }
            }
            return true;
        });
    }

    /** Only the author may delete a comment. */
    public Observable<Boolean> deleteComment(String authorization, String videoId, String commentId) {
        return answer(() -> {
            String user = user(authorization);
            checkUser(user);
            synchronized (this) {
                StoredComment c = find(videoId, commentId);
                if (!c.author.equals(user)) {
                    throw new HttpException(403, "只能删除自己的评论");
                }
                commentsFor(videoId).remove(c);
            }
            return true;
        });
    }

    /**
     * Opens the red packet of a playback for a user: the first time draws a score of 1 to 100; opening it again
     * gives the same score.
     */
    public Observable<LPRedPacketResultModel> receiveRedPackage(long playbackId, String userNumber, String userName,
                                                                String time, long roomId, String token) {
        return answer(() -> {
            if (token == null || token.isEmpty()) {
                throw new HttpException(401, "无效的回放令牌");
            }
            String key = roomId + "/" + playbackId + "/" + userNumber;
            LPRedPacketResultModel result = new LPRedPacketResultModel();
            synchronized (this) {
                Integer prize = redPacketPrizes.get(key);
                if (prize == null) {
                    prize = 1 + random.nextInt(100);
                    redPacketPrizes.put(key, prize);
                }
                result.prize = prize;
            }
            return result;
        });
    }

    /**
     * Loads the description of a video ahead of playing it (the list preloads the next one). A video is only
     * given for a play token.
     */
    public Observable<VideoItem> getLoadVideoInfoObservable(long videoId, String token, String accessKey, boolean preload) {
        return answer(() -> {
            if (videoId <= 0 || token == null || token.isEmpty()) {
                throw new HttpException(401, "无效的播放令牌");
            }
            // No request is made. Only the id and token are filled in and every other field keeps
            // its default, whereas the SDK's loader fetches the video's details from its backend.
            VideoItem item = new VideoItem();
            item.videoId = videoId;
            item.token = token;
            return item;
        });
    }

    /** Makes an album known to this loader (the SDK's backend holds them). */
    public synchronized void addAlbum(String albumNo, List<AlbumInfoModel> videos) {
        albums.put(albumNo, new ArrayList<>(videos));
    }

    public Observable<List<AlbumInfoModel>> getObservableOfAlbumInfoVideoList(String albumNo) {
        return answer(() -> {
            synchronized (this) {
                List<AlbumInfoModel> list = albums.get(albumNo);
                if (list == null) {
                    throw new HttpException(404, "专辑不存在");
                }
                return new ArrayList<>(list);
            }
        });
    }

    /** The play token of a video of an album (only for a video the album holds). */
    public Observable<LPPlayInfoModel> getObservableOfPlayInfoByAlbum(String albumNo, String vid) {
        return answer(() -> {
            synchronized (this) {
                List<AlbumInfoModel> list = albums.get(albumNo);
                if (list != null) {
                    for (AlbumInfoModel model : list) {
                        if (String.valueOf(model.videoUnique).equals(vid)) {
                            LPPlayInfoModel info = new LPPlayInfoModel();
                            info.videoId = model.videoUnique;
                            info.playerToken = albumNo + "-" + vid;
                            return info;
                        }
                    }
                }
                throw new HttpException(404, "专辑中没有该视频");
            }
        });
    }

    private List<StoredComment> commentsFor(String videoId) {
        List<StoredComment> list = commentsByVideo.get(videoId);
        if (list == null) {
            list = new ArrayList<>();
            commentsByVideo.put(videoId, list);
        }
        return list;
    }

    private StoredComment find(String videoId, String commentId) throws HttpException {
        for (StoredComment c : commentsFor(videoId)) {
            if (c.id.equals(commentId)) {
                return c;
            }
        }
        throw new HttpException(404, "评论不存在");
    }

    private static String nameOf(String user) {
        // The display name is derived from the hash of the login token rather than sent by a
        // backend, so the same token always shows the same name.
        return "用户" + (Math.abs(user.hashCode()) % 10000);
    }
}
