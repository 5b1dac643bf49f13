/*
 * Drives a RecyclerView that shows a course tree up to three levels deep, built on
 * BaseMultiItemQuickAdapter's expandable multi-type rows. Level-1 and level-2 rows with material
 * type 0 are folders: tapping one expands or collapses it, and it shows a summary of finished and
 * total counts per content kind. Every other row is a leaf, whose icon, progress line and status
 * button are chosen by its material type. Highlighting comes from the fields id1, id2 and id3,
 * which setSelectedMaterialId replaces before it redraws the list. Taps and long presses on leaves
 * copy the row's bean into a UiCourseSpecialBean and either post it through UiMessageUtils or open
 * a collect popup whose button posts it under another code.
 */
package com.velroza.goldbg.ui.course_special;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.uimessage.UiCourseSpecialBean;
import com.velroza.goldbg.ui.course_special.three_recycler_view.Level1Item;
import com.velroza.goldbg.ui.course_special.three_recycler_view.Level2Item;
import com.velroza.goldbg.ui.course_special.three_recycler_view.Level3Item;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.widget.xpopup.XPopupAttachCollect;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.List;

/**
 * 描述：课程专用	一级二级三级目录	嵌套列表Adapter
 * */
public class CourseSpecialAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

	/**
	 * View-type keys. The constructor registers each one with a layout through addItemType, and
	 * convert switches on helper.getItemViewType() against these same values to pick a binding
	 * branch.
	 */
	public static final int TYPE_LEVEL_1 = 1;
	public static final int TYPE_LEVEL_2 = 2;
	public static final int TYPE_LEVEL_3 = 3;
	/**
	 * Id of the level-1 folder to highlight. convert compares it with the folder bean's getId()
	 * and paints tv_name1 orange on a match, black otherwise.
	 */
	private String id1 = "";
	/**
	 * Id of the level-2 folder to highlight. It is compared with getId() the same way, and the
	 * result colors tv_name2.
	 */
	private String id2 = "";
	/**
	 * Id of the current leaf at any level. A match with getId() turns the name orange, sets the
	 * status text to "正在学习" for video, audio and replay rows, and starts the play animation for
	 * types 1, 7 and 10.
	 */
	private String id3 = "";
	
	/**
	 * Matched against getMaterialId(), not getId(), of each leaf. On a match the name gets a
	 * leading pad of four ideographic spaces and two spaces, and iv_last_lean is made visible.
	 */
	private String materialId;//最后学习课程的id
	
//Constructor
	public CourseSpecialAdapter(List<MultiItemEntity> data, String materialId) {
		// The base adapter keeps this flat list as its data. Expand and collapse later insert
		// child items into it, or remove them, next to the folder row.
		super(data);
		
		// Set once here with no setter, so the last-studied marker stays fixed for this adapter's
		// lifetime, while id1 to id3 can change.
		this.materialId = materialId;
		
		// Each view type must be registered before rows are bound, or the base adapter has no
		// layout for it. The level-1 and level-2 layouts each hold a folder block and an ll_level3
		// leaf block. convert shows one block and hides the other.
		addItemType(TYPE_LEVEL_1, R.layout.item_course_special1);
		addItemType(TYPE_LEVEL_2, R.layout.item_course_special2);
		addItemType(TYPE_LEVEL_3, R.layout.item_course_special3);
	}

	
//长按弹出收藏弹窗对象
	private void showXPopupCollect(View view , UiCourseSpecialBean bean){
		// Anchors the popup to the long-pressed row, shifted 200dp along x and -10dp along y,
		// placed above it, with no shadow behind and a scroll-and-fade animation. The content is
		// an XPopupAttachCollect. Its inner views are looked up in onCreated, because they exist
		// only once the popup has been created.
		new XPopup.Builder(mContext).atView(view)
			.offsetX(SizeUtils.dp2px(200))
			.offsetY(SizeUtils.dp2px(-10))
			.popupPosition(PopupPosition.Top)
			.hasShadowBg(false)
			.popupAnimation(PopupAnimation.ScrollAlphaFromBottom)
			.setPopupCallback(new SimpleCallback() {
				@Override
				public void onCreated(BasePopupView popupView) {
					// The superclass call comes first so the base callback finishes its own setup.
					// Then the popup's views are wired with the bean captured from the enclosing
					// call.
					super.onCreated(popupView);						
					initXPopupCollect(popupView , bean);//点击收藏后入口值
				}					
				// Left empty: nothing needs to happen when the popup appears or is dismissed.
				@Override
				public void onShow(BasePopupView popupView) {}
				@Override
				public void onDismiss(BasePopupView popupView) {}
			})
			.asCustom(new XPopupAttachCollect(mContext)).show();
	}
	
//长按弹出收藏弹窗入口
	private void initXPopupCollect(BasePopupView popupView, UiCourseSpecialBean bean) {
		// The three ids must exist in the XPopupAttachCollect layout. findViewById returns null
		// for a missing id, and the calls below would then throw.
		LinearLayout llCollect = popupView.findViewById(R.id.ll_collect);
		ImageView ivCollect = popupView.findViewById(R.id.iv_collect);
		TextView tvTitle = popupView.findViewById(R.id.tv_title);
		
		// When isCollection is empty the icon and label keep whatever the popup layout defines,
		// and only the click handler is attached.
		if(!StringUtils.isEmpty(bean.getIsCollection())){
			// The value "0" offers to collect, with icon1 and "收藏". Any other non-empty value,
			// such as "1", offers to cancel, with icon2 and "取消收藏".
			if(bean.getIsCollection().equals("0")){//"是否收藏：1收藏；0未收藏"
				ivCollect.setImageResource(R.drawable.icon_collect_icon1);
				tvTitle.setText("收藏");
			}else{
				ivCollect.setImageResource(R.drawable.icon_collect_icon2);
				tvTitle.setText("取消收藏");
			}
		}
		
		// One listener on the whole row container, so a tap on the icon or on the label both
		// count.
		llCollect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup is closed before the message goes out, so whatever reacts to the
				// message runs with the popup already gone.
				popupView.dismiss();
				// Posts the copied bean under message code 202209. The adapter does not change
				// isCollection itself, so the row shows the new state only after something outside
				// updates the data and rebinds.
				UiMessageUtils.getInstance().send(202209,bean);
			}
		});
	}

	
	/**
	 * Called by the base adapter for each row it binds or rebinds. The bean drives all content,
	 * and the fields id1, id2, id3 and materialId drive the highlighting. Views are recycled, so
	 * each branch sets visibility, text, colors and listeners for the views it uses.
	 */
	@Override
	protected void convert(BaseViewHolder helper, MultiItemEntity item) {

		switch (helper.getItemViewType()) {

		case TYPE_LEVEL_1: {
			
			// The cast relies on the item type matching the class: items reporting TYPE_LEVEL_1
			// must be Level1Item instances, or a ClassCastException is thrown.
			Level1Item level1Item = (Level1Item) item;
			
			if (level1Item != null) {		
				// Type 0 marks a folder that can expand. Any other type makes the level-1 row
				// render as a leaf in the else branch.
				if(level1Item.courseSpecialListBean.getMaterialType() == 0){//文件夹
					// String equality with the selected folder id decides orange or black. Both
					// colors are set explicitly so a recycled row does not keep an old highlight.
					if(level1Item.courseSpecialListBean.getId().equals(id1)){
						helper.setTextColor(R.id.tv_name1, mContext.getColor(R.color.orange));
					}else {
						helper.setTextColor(R.id.tv_name1, mContext.getColor(R.color.black));
					}
					
					// Both blocks are set on each bind because a recycled view may last have shown
					// the leaf block.
					helper.getView(R.id.ll_level1).setVisibility(View.VISIBLE);		
					helper.getView(R.id.ll_level3).setVisibility(View.GONE);
					
					// The arrow icon follows isExpanded(), so after expand or collapse the rebind
					// shows the matching icon.
					helper
						.setText(R.id.tv_name1, level1Item.courseSpecialListBean.getName())
						.setImageResource(R.id.iv_img1, level1Item.isExpanded() ? R.drawable.icon_course_special_shouqi : R.drawable.icon_course_special_zhankai);							
										
					// The summary is assembled in a fixed order: video, live, exercise, exam,
					// material, audio. A kind is included only when its total, compared as a
					// string, is not "0". Each segment is "label finished/total | ".
					String str;
					
					// The first kind assigns str instead of appending, so this check also
					// initializes it. An empty string here lets the later kinds simply append.
					if(!level1Item.courseSpecialListBean.getVideoNum().equals("0")){//视频总数不为0时
						str = "视频 "+ level1Item.courseSpecialListBean.getVideoFinishNum() + "/" + level1Item.courseSpecialListBean.getVideoNum()  +" | ";						
					}else {
						str = "";
					}
									
					if(!level1Item.courseSpecialListBean.getLiveNum().equals("0")){//直播总数不为0时
						str = str + "直播 " + level1Item.courseSpecialListBean.getLiveFinishNum() + "/" + level1Item.courseSpecialListBean.getLiveNum()  +" | ";
					}
									
					if(!level1Item.courseSpecialListBean.getMaterialExerNum().equals("0")){//练习总数不为0时
						str = str + "练习 "+ level1Item.courseSpecialListBean.getMaterialExerFinishNum() + "/" + level1Item.courseSpecialListBean.getMaterialExerNum()  +" | ";
					}
									
					// String.valueOf lets this total be compared with "0" whatever type its getter
					// returns, where the other totals are compared directly as strings.
					if(!String.valueOf(level1Item.courseSpecialListBean.getSimExamExerNum()).equals("0")){//试卷总数不为0时
						str = str + "试卷 "+ level1Item.courseSpecialListBean.getSimExamFinishNum() + "/" + level1Item.courseSpecialListBean.getSimExamExerNum()  +" | ";
					}
									
					if(!level1Item.courseSpecialListBean.getCourseWareNum().equals("0")){//资料总数不为0时
						// The material segment uses the download count as its numerator, giving
						// "资料 downloaded/total".
						str = str + "资料 "+ level1Item.courseSpecialListBean.getCourseDownloadNum() + "/" + level1Item.courseSpecialListBean.getCourseWareNum()  +" | ";
					}
									
					if(!level1Item.courseSpecialListBean.getAudioNum().equals("0")){//音频总数不为0时
						str = str + "音频 "+ level1Item.courseSpecialListBean.getAudioFinishNum() + "/" + level1Item.courseSpecialListBean.getAudioNum()  +" | ";
					}
					
					// Every segment ends with the three-character separator " | ", and the
					// shortest possible segment ("视频 0/1 | ") is nine characters. So a length
					// above 5 means at least one count was appended, and the trailing separator
					// can be cut. Example: video 3/10 and exercise 2/4 build "视频 3/10 | 练习 2/4 |
					// ", which is shown as "视频 3/10 | 练习 2/4". When every total is "0",
					// tv_progress1 is cleared during this bind.
					if(str.length() > 5){
						helper.setText(R.id.tv_progress1, str.substring(0, str.length() - 3));
					}else {
						helper.setText(R.id.tv_progress1, "");
					}
										
					// An expanded folder gets a flat white placeholder and a collapsed one a
					// rounded drawable. The background is re-chosen on each bind, since expanding
					// or collapsing triggers a rebind.
					if(level1Item.isExpanded()){
						helper.setBackgroundColor(R.id.view_placeholder, mContext.getColor(R.color.white));
					}else {
						helper.setBackgroundRes(R.id.view_placeholder, R.drawable.shape_bg_white_10dp_un);
					}							
					
					// The listener reads the position when tapped, not when bound, because
					// expanding or collapsing rows above shifts this row's index. It reads the
					// expanded state from the item at tap time too.
					helper.itemView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							int pos = helper.getBindingAdapterPosition();
							
							if (level1Item.isExpanded()) {
								// The second argument asks the base adapter to animate the row
								// changes while it removes this folder's child items from the
								// list, or inserts them on expand.
								collapse(pos, true);
							} else {
								expand(pos, true);
							}
						}
					});					
				}else {
					// The leaf branch of a level-1 row: the folder block is hidden and the shared
					// leaf views inside ll_level3 are filled in.
					helper.getView(R.id.ll_level1).setVisibility(View.GONE);
					helper.getView(R.id.ll_level3).setVisibility(View.VISIBLE);
					
					// The padding is added under the same condition that shows iv_last_lean below,
					// so the name moves right exactly when that marker is visible.
					helper.setText(R.id.tv_name, level1Item.courseSpecialListBean.getMaterialId().equals(materialId) ? 
								"\u3000\u3000\u3000\u3000  " + level1Item.courseSpecialListBean.getName() : level1Item.courseSpecialListBean.getName());
					ImageView ivLastLean = helper.getView(R.id.iv_last_lean);
					ImageView ivPlay = helper.getView(R.id.iv_play);
					ImageView ivGo = helper.getView(R.id.iv_go);
					
					// Visible for the last-studied item only, and GONE otherwise, so the marker
					// takes no space on other rows.
					ivLastLean.setVisibility(level1Item.courseSpecialListBean.getMaterialId().equals(materialId) ? View.VISIBLE : View.GONE);
					// First pass at the play indicator and the go arrow, based only on whether
					// this row is the current leaf. The block below refines it by material type.
					ivPlay.setVisibility(level1Item.courseSpecialListBean.getId().equals(id3) ? View.VISIBLE : View.INVISIBLE);
					ivGo.setVisibility(!level1Item.courseSpecialListBean.getId().equals(id3) ? View.VISIBLE : View.INVISIBLE);
					
					//获取动画drawable
					AnimationDrawable frameAnimation = (AnimationDrawable)ivPlay.getDrawable();
					
					// The animated indicator runs only when the row is the current leaf and is a
					// video (1), live (7) or audio (10) item. In every other case the animation is
					// stopped and the arrow shown. Stopping is needed because a recycled ImageView
					// keeps its running AnimationDrawable.
					if(level1Item.courseSpecialListBean.getId().equals(id3)){
						if(level1Item.courseSpecialListBean.getMaterialType() == 1 
								|| level1Item.courseSpecialListBean.getMaterialType() == 7
								|| level1Item.courseSpecialListBean.getMaterialType() == 10){
							ivPlay.setVisibility(View.VISIBLE);
							ivGo.setVisibility(View.INVISIBLE);
							frameAnimation.start();
						}else {
							frameAnimation.stop();
							ivPlay.setVisibility(View.INVISIBLE);
							ivGo.setVisibility(View.VISIBLE);
						}
					}else {
						frameAnimation.stop();
						ivPlay.setVisibility(View.INVISIBLE);
						ivGo.setVisibility(View.VISIBLE);
					}
					

					// The collected marker is shown for any non-empty value other than "0". When
					// isCollection is empty the marker keeps the visibility from the row's
					// previous bind.
					if(!StringUtils.isEmpty(level1Item.courseSpecialListBean.getIsCollection())){
						helper.setVisible(R.id.iv_collection, !level1Item.courseSpecialListBean.getIsCollection().equals("0"));//"是否收藏：1收藏；0未收藏"
					}
					
					// The live tag appears only for type 7. Its text and colors are set later in
					// the live case.
					helper
						.getView(R.id.tv_live_tag).setVisibility(level1Item.courseSpecialListBean.getMaterialType() == 7 ? View.VISIBLE : View.GONE);
					// The status area is hidden when isTrailers is 0 and shown for any other
					// value. The same flag decides below which types respond to a tap or a long
					// press.
					helper.setVisible(R.id.rl_status, level1Item.courseSpecialListBean.getIsTrailers() == 0 ? false : true);
					
														
					// Name color uses the same id3 test as the play animation, so the current leaf
					// is both orange and animated when it is a media type.
					if(level1Item.courseSpecialListBean.getId().equals(id3)){
						helper.setTextColor(R.id.tv_name, mContext.getColor(R.color.orange));
					}else {
						helper.setTextColor(R.id.tv_name, mContext.getColor(R.color.black));
					}
					
					// Each case sets iv_img, tv_progress and tv_status for its type. A type not
					// listed here, such as 6 or 9, leaves those three views as the recycled row
					// last had them.
					switch (level1Item.courseSpecialListBean.getMaterialType()) {//"课程类别：1视频；2图片；3文档；4章练习；5试卷；7直播；8课后练习；10音频"
					// Video rows show duration text and percentage, for example "12:30  |  进度
					// 40%". The status reads "正在学习" for the current leaf and "开始学习" otherwise.
					case 1://1 视频
						helper
							.setImageResource(R.id.iv_img, R.drawable.icon_course_special_video)
							.setText(R.id.tv_progress ,level1Item.courseSpecialListBean.getFormatTime() + "  |  进度 " + level1Item.courseSpecialListBean.getProgress() + "%");
						
						if(level1Item.courseSpecialListBean.getId().equals(id3)){
							helper
								.setText(R.id.tv_status, "正在学习")
								.setTextColor(R.id.tv_status, mContext.getColor(R.color.orange))
								.setBackgroundRes(R.id.tv_status, R.drawable.shape_bg_orange_light_72dp);
						}else {
							helper
								.setText(R.id.tv_status, "开始学习")
								.setTextColor(R.id.tv_status, mContext.getColor(R.color.white))
								.setBackgroundRes(R.id.tv_status, R.drawable.shape_bg_orange_70dp);
						}
						
						break;
						
					case 2:	//图片
						// Matches only the exact spellings listed, so "Jpg" falls to the default
						// data icon. The switch needs a non-null file type.
						switch (level1Item.courseSpecialListBean.getFileType()){
						case "jpg" :
						case "JPG" :
							helper
								.setImageResource(R.id.iv_img, R.drawable.icon_course_material_jpg)
								.setText(R.id.tv_progress, level1Item.courseSpecialListBean.getFileSize());
							break;
							
						case "png" :
						case "PNG" :
							helper
							.setImageResource(R.id.iv_img, R.drawable.icon_course_material_png)
							.setText(R.id.tv_progress, level1Item.courseSpecialListBean.getFileSize());
							break;
						default :
							helper.setImageResource(R.id.iv_img, R.drawable.icon_course_special_data);
							break;
						}
					
						// The clamp writes back into the bean, so the capped value persists for
						// later binds and for the copy made on tap.
						if(level1Item.courseSpecialListBean.getCount() > 100){
							level1Item.courseSpecialListBean.setCount(100);
						}
						
						// Set after the switch so the default case also shows the file size, not
						// only jpg and png.
						helper.setText(R.id.tv_progress, level1Item.courseSpecialListBean.getFileSize());

						// Image leaves always get the "查看" style here, whatever their count.
						helper
							.setText(R.id.tv_status, "查看")
							.setTextColor(R.id.tv_status, mContext.getColor(R.color.orange))
							.setBackgroundRes(R.id.tv_status, R.drawable.layer_bg_white_orange);
						
						break;
						
					// Document rows get an icon from the file extension, then a status derived
					// from the download count and imgStatus.
					case 3: //文档
						// With an empty file type no icon is set, so iv_img keeps the image from
						// the row's previous bind.
						if(!StringUtils.isEmpty(level1Item.courseSpecialListBean.getFileType())){
							switch (level1Item.courseSpecialListBean.getFileType()){
							case "pptx" :
							case "ppt" :
								helper.setImageResource(R.id.iv_img, R.drawable.icon_course_material_ppt);
								break;
								
							case "txt" :
								helper.setImageResource(R.id.iv_img, R.drawable.icon_course_material_txt);
								break;
								
							case "xlsx" :
							case "xls" :
								helper.setImageResource(R.id.iv_img, R.drawable.icon_course_material_xlsx);
								break;
								
							case "pdf" :
								helper.setImageResource(R.id.iv_img, R.drawable.icon_course_material_pdf);
								break;
								
							case "docx" :
							case "doc" :
								helper.setImageResource(R.id.iv_img, R.drawable.icon_course_material_doc);
								break;
								
							case "rar" :
								helper.setImageResource(R.id.iv_img, R.drawable.icon_course_material_rar);
								break;
								
							case "zip" :
								helper.setImageResource(R.id.iv_img, R.drawable.icon_course_material_zip);
								break;
							default :
								helper.setImageResource(R.id.iv_img, R.drawable.icon_course_special_data);
								break;
							}
						}
						
						// Documents show their file size in the progress slot, not a time or a
						// score.
						helper.setText(R.id.tv_progress, level1Item.courseSpecialListBean.getFileSize());
						
						// The count is treated as a percentage. Anything above 100 is stored back
						// as 100, so the check for 100 below treats an over-full count as done.
						if(level1Item.courseSpecialListBean.getCount() > 100){
							level1Item.courseSpecialListBean.setCount(100);
						}
						
						// The raw percentage is the default label, and the two checks below can
						// replace it. A count of 45 shows "45%" with the color and background left
						// from the previous bind. A count of 0 becomes "下载", and 100 becomes "查看".
						helper.setText(R.id.tv_status, level1Item.courseSpecialListBean.getCount() + "%");
						
						if(level1Item.courseSpecialListBean.getCount() == 0){
							helper
								.setText(R.id.tv_status, "下载")
								.setTextColor(R.id.tv_status, mContext.getColor(R.color.white))
								.setBackgroundRes(R.id.tv_status, R.drawable.shape_bg_orange_70dp);
						}
						
						if(level1Item.courseSpecialListBean.getCount() == 100){
							helper
							.setText(R.id.tv_status, "查看")
							.setTextColor(R.id.tv_status, mContext.getColor(R.color.orange))
							.setBackgroundRes(R.id.tv_status, R.drawable.layer_bg_white_orange);
						}
						
						// Checked last, so imgStatus 2 wins over the count. For example, count 30
						// with imgStatus 2 shows "查看", not "30%".
						if(level1Item.courseSpecialListBean.getImgStatus() == 2){
							helper
							.setText(R.id.tv_status, "查看")
							.setTextColor(R.id.tv_status, mContext.getColor(R.color.orange))
							.setBackgroundRes(R.id.tv_status, R.drawable.layer_bg_white_orange);
						}
						
						break;
						
					// Chapter exercises (4) and after-class exercises (8) share one layout, for
					// example "练习进度  3/10  |  正确率80%".
					case 4://4 章练习
					case 8://8 课后练习
						helper
							.setImageResource(R.id.iv_img, R.drawable.icon_course_special_exercise)
							.setText(R.id.tv_progress, "练习进度  " + level1Item.courseSpecialListBean.getFinishNum() + "/" + level1Item.courseSpecialListBean.getExerNum()
										+ "  |  正确率" + level1Item.courseSpecialListBean.getCorrectRate() + "%");
						
						// A learnStatus of 0 gives a solid orange "开始答题" and 1 gives an outlined
						// "继续答题". Any other value, including 2, falls to "重新答题".
						if(level1Item.courseSpecialListBean.getLearnStatus() == 0){//"学习状态：0未学；1进行中；2已学"
							helper
								.setText(R.id.tv_status, "开始答题")
								.setTextColor(R.id.tv_status, mContext.getColor(R.color.white))
								.setBackgroundRes(R.id.tv_status, R.drawable.shape_bg_orange_70dp);	
						}else if(level1Item.courseSpecialListBean.getLearnStatus() == 1){
							helper
								.setText(R.id.tv_status, "继续答题")
								.setTextColor(R.id.tv_status, mContext.getColor(R.color.orange))
								.setBackgroundRes(R.id.tv_status, R.drawable.layer_bg_white_orange);							
						}else {
							helper
								.setText(R.id.tv_status, "重新答题")
								.setTextColor(R.id.tv_status, mContext.getColor(R.color.orange))
								.setBackgroundRes(R.id.tv_status, R.drawable.layer_bg_white_orange);						
						}
						break;
						
					// Exam rows show the question count, total score and last score. The status
					// follows learnStatus as with exercises, but uses white text on gradient
					// backgrounds for statuses 1 and above.
					case 5:	//5试卷
						helper
							.setImageResource(R.id.iv_img, R.drawable.icon_course_special_examination)
							.setText(R.id.tv_progress, "题数  " + level1Item.courseSpecialListBean.getExerNum() + "  |  总分  " + level1Item.courseSpecialListBean.getTotalScore() + " 分" 
										+ "  |  上次得分  " + level1Item.courseSpecialListBean.getScore() + " 分");
						
						if(level1Item.courseSpecialListBean.getLearnStatus() == 0){//"学习状态：0未学；1进行中；2已学"
							helper
								.setText(R.id.tv_status, "开始练习")
								.setTextColor(R.id.tv_status, mContext.getColor(R.color.white))
								.setBackgroundRes(R.id.tv_status, R.drawable.shape_bg_orange_70dp);						
						}else if(level1Item.courseSpecialListBean.getLearnStatus() == 1){
							helper
								.setText(R.id.tv_status, "继续练习")
								.setTextColor(R.id.tv_status, mContext.getColor(R.color.white))
								.setBackgroundRes(R.id.tv_status, R.drawable.shape_gradient_button2);						
						}else {
							helper
								.setText(R.id.tv_status, "重新练习")
								.setTextColor(R.id.tv_status, mContext.getColor(R.color.white))
								.setBackgroundRes(R.id.tv_status, R.drawable.shape_gradient_button1);			
						}
						break;
						
					// Live rows show teacher, start date and progress. The status button and the
					// live tag both depend on liveStatus below. A liveStatus outside 0 to 2 leaves
					// both as the previous bind set them.
					case 7://直播
						helper
							.setImageResource(R.id.iv_img, R.drawable.icon_course_special_live)
							.setText(R.id.tv_progress, level1Item.courseSpecialListBean.getTeacherName() + "  |  " + level1Item.courseSpecialListBean.getStartDate() + "  |  进度 " + level1Item.courseSpecialListBean.getProgress() + "%");
									
						//0未开始1直播中2录播
						switch (level1Item.courseSpecialListBean.getLiveStatus()) {
						// Not started: grey tag text on a light background. The status text's
						// color is not set here, so it keeps its previous color.
						case 0://未开始
							helper
								.setText(R.id.tv_status, "未开始")
								.setText(R.id.tv_live_tag, "未开始")
								.setBackgroundRes(R.id.tv_status, R.drawable.shape_bg_orange_light_72dp)
								.setText(R.id.tv_live_tag, "未开始")
								.setTextColor(R.id.tv_live_tag, mContext.getColor(R.color.gray_999))
								.setBackgroundRes(R.id.tv_live_tag, R.drawable.shape_bg_activity_bg_02dp);	
							break;
						
						// Live now: a solid orange "观看直播" and a pink "直播中" tag. For non-trailer
						// rows this state is also the one that opens the login dialog on tap.
						case 1://1直播中
							helper
								.setText(R.id.tv_status, "观看直播")
								.setTextColor(R.id.tv_status, mContext.getColor(R.color.white))
								.setBackgroundRes(R.id.tv_status, R.drawable.shape_bg_orange_70dp)
								.setText(R.id.tv_live_tag, "直播中")
								.setTextColor(R.id.tv_live_tag, mContext.getColor(R.color.pink))
								.setBackgroundRes(R.id.tv_live_tag, R.drawable.shape_bg_pink65_02dp);
							
							break;
							
						// Replay first sets the generic "观看回放" style, then the id3 check below
						// replaces the status text, color and background.
						case 2://2录播
							helper
								.setText(R.id.tv_status, "观看回放")
								.setBackgroundRes(R.id.tv_status, R.drawable.layer_bg_white_orange)
								.setText(R.id.tv_live_tag, "回放")
								.setTextColor(R.id.tv_live_tag, mContext.getColor(R.color.orange))
								.setBackgroundRes(R.id.tv_live_tag, R.drawable.shape_bg_orange_light3_02dp);
							
							// A current replay reads "正在学习" and any other reads "观看回放". Both use
							// the same light orange background, so only the text changes.
							if(level1Item.courseSpecialListBean.getId().equals(id3)){
								helper
									.setText(R.id.tv_status, "正在学习")
									.setTextColor(R.id.tv_status, mContext.getColor(R.color.orange))
									.setBackgroundRes(R.id.tv_status, R.drawable.shape_bg_orange_light_72dp);
							}else {
								helper
									.setText(R.id.tv_status, "观看回放")
									.setTextColor(R.id.tv_status, mContext.getColor(R.color.orange))
									.setBackgroundRes(R.id.tv_status, R.drawable.shape_bg_orange_light_72dp);
								
							}
							break;
							
						}
						
						break;
						
					// Audio mirrors video: duration, percentage, and a status that depends on
					// whether this is the current leaf.
					case 10://10音频
						helper
							.setImageResource(R.id.iv_img, R.drawable.icon_course_special_audio)
							.setText(R.id.tv_progress, level1Item.courseSpecialListBean.getFormatTime() + "  |  进度 " + level1Item.courseSpecialListBean.getProgress() + "%");
						
						if(level1Item.courseSpecialListBean.getId().equals(id3)){
							helper
								.setText(R.id.tv_status, "正在学习")
								.setTextColor(R.id.tv_status, mContext.getColor(R.color.orange))
								.setBackgroundRes(R.id.tv_status, R.drawable.shape_bg_orange_light_72dp);
						}else {
							helper
								.setText(R.id.tv_status, "开始学习")
								.setTextColor(R.id.tv_status, mContext.getColor(R.color.white))
								.setBackgroundRes(R.id.tv_status, R.drawable.shape_bg_orange_70dp);
						}
						
						break;
					}
					
					/**长按收藏**/
					helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
						// For non-trailer rows (isTrailers 0) only images (2) and documents (3)
						// open the collect popup. For any other isTrailers value, every leaf type
						// does.
						@Override
						public boolean onLongClick(View v) {

							if(level1Item.courseSpecialListBean.getIsTrailers() == 0){
								if(level1Item.courseSpecialListBean.getMaterialType() == 2
										|| level1Item.courseSpecialListBean.getMaterialType() == 3){//2图片 3文档
									// The round trip through JSON builds a separate
									// UiCourseSpecialBean from the list bean's fields, matched by
									// name. The popup and the receivers of its message get that
									// copy, not the list item itself.
									UiCourseSpecialBean bean = GsonUtils.fromJson(GsonUtils.toJson(level1Item.courseSpecialListBean) , UiCourseSpecialBean.class);
									showXPopupCollect(v, bean);
									return true;
								}
							}else {
								UiCourseSpecialBean bean = GsonUtils.fromJson(GsonUtils.toJson(level1Item.courseSpecialListBean) , UiCourseSpecialBean.class);
								showXPopupCollect(v, bean);
								return true;
							}
								
							// When no popup opened, returning false leaves the long press
							// unconsumed, so lifting the finger also runs the click listener below.
							return false;
						}
					});
					
					/**点击查看详情**/
					helper.itemView.setOnClickListener(new View.OnClickListener() {
						// For non-trailer rows, images and documents post the copied bean under
						// code 202202, a type-7 row whose liveStatus is 1 opens a login prompt,
						// and other types do nothing. For any other isTrailers value, every type
						// posts under 202202.
						@Override
						public void onClick(View view) {
							
							if(level1Item.courseSpecialListBean.getIsTrailers() == 0){
								if(level1Item.courseSpecialListBean.getMaterialType() == 2
										|| level1Item.courseSpecialListBean.getMaterialType() == 3){
									UiCourseSpecialBean bean = GsonUtils.fromJson(GsonUtils.toJson(level1Item.courseSpecialListBean) , UiCourseSpecialBean.class);
									UiMessageUtils.getInstance().send(202202,bean);
								}else if(level1Item.courseSpecialListBean.getMaterialType() == 7 && level1Item.courseSpecialListBean.getLiveStatus() == 1){//7直播跳转
									// A two-button dialog. Only the confirm button has a listener,
									// and confirming calls BaseUtils.logOutDialog.
									BaseDialog.showDialog("当前是试用账号，请登录后进行观看！", "暂不登录","前往登录", new OnConfirmListener() {
										@Override
										public void onConfirm() {
											BaseUtils.logOutDialog("");
										}					
									});
								}
							}else {
								UiCourseSpecialBean bean = GsonUtils.fromJson(GsonUtils.toJson(level1Item.courseSpecialListBean) , UiCourseSpecialBean.class);
								UiMessageUtils.getInstance().send(202202,bean);
							}
						}
					});			
					
				}
			}
		}
			// Ends the level-1 case so the level-2 branch is not run on a Level1Item.
			break;
		
		// Mirrors level 1 with the level-2 views (ll_level2, tv_name2, iv_img2, tv_progress2) and
		// their own arrow icons. Unlike level 1, it does not change the view_placeholder
		// background, and the image case does not clamp the count.
		case TYPE_LEVEL_2: {
			Level2Item level2Item = (Level2Item) item;
			
			if (level2Item != null) {
				// Type 0 again marks a folder. Other types render this level-2 row as a leaf that
				// can be tapped and long-pressed.
				if(level2Item.courseSpecialListBean.getMaterialType() == 0){//level2Item 文件夹
					// Compared with id2, not id1, so the highlights for the two folder levels can
					// be set separately.
					if(level2Item.courseSpecialListBean.getId().equals(id2)){
						helper.setTextColor(R.id.tv_name2, mContext.getColor(R.color.orange));
					}else {
						helper.setTextColor(R.id.tv_name2, mContext.getColor(R.color.black));
					}
					
					// Both blocks are set each time, for the same reason as at level 1: the
					// recycled view may have shown the leaf block last.
					helper.getView(R.id.ll_level2).setVisibility(View.VISIBLE);		
					helper.getView(R.id.ll_level3).setVisibility(View.GONE);
					
					// The arrow icon follows isExpanded(), using level-2 drawables.
					helper
						.setText(R.id.tv_name2, level2Item.courseSpecialListBean.getName())
						.setImageResource(R.id.iv_img2, level2Item.isExpanded() ? R.drawable.icon_course_special_shouqi2 : R.drawable.icon_course_special_zhankai2);							
									
					// Built the same way as the level-1 summary, in the same order and with the
					// same string comparisons against "0".
					String str;
					
					if(!level2Item.courseSpecialListBean.getVideoNum().equals("0")){//视频总数不为0时
						str = "视频 "+ level2Item.courseSpecialListBean.getVideoFinishNum() + "/" + level2Item.courseSpecialListBean.getVideoNum()  +" | ";						
					}else {
						str = "";
					}
									
					if(!level2Item.courseSpecialListBean.getLiveNum().equals("0")){//直播总数不为0时
						str = str + "直播 " + level2Item.courseSpecialListBean.getLiveFinishNum() + "/" + level2Item.courseSpecialListBean.getLiveNum()  +" | ";
					}
									
					if(!level2Item.courseSpecialListBean.getMaterialExerNum().equals("0")){//练习总数不为0时
						str = str + "练习 "+ level2Item.courseSpecialListBean.getMaterialExerFinishNum() + "/" + level2Item.courseSpecialListBean.getMaterialExerNum()  +" | ";
					}
									
					if(!String.valueOf(level2Item.courseSpecialListBean.getSimExamExerNum()).equals("0")){//试卷总数不为0时
						str = str + "试卷 "+ level2Item.courseSpecialListBean.getSimExamFinishNum() + "/" + level2Item.courseSpecialListBean.getSimExamExerNum()  +" | ";
					}
									
					if(!level2Item.courseSpecialListBean.getCourseWareNum().equals("0")){//资料总数不为0时
						str = str + "资料 "+ level2Item.courseSpecialListBean.getCourseDownloadNum() + "/" + level2Item.courseSpecialListBean.getCourseWareNum()  +" | ";
					}
									
					if(!level2Item.courseSpecialListBean.getAudioNum().equals("0")){//音频总数不为0时
						str = str + "音频 "+ level2Item.courseSpecialListBean.getAudioFinishNum() + "/" + level2Item.courseSpecialListBean.getAudioNum()  +" | ";
					}
													
					// For example, only live 0/2 builds "直播 0/2 | ", which is nine characters and
					// is cut to "直播 0/2". With every total "0", str stays empty and tv_progress2
					// is cleared.
					if(str.length() > 5){
						helper.setText(R.id.tv_progress2, str.substring(0, str.length() - 3));
					}else {
						helper.setText(R.id.tv_progress2, "");
					}
					
					// As at level 1, the position and the expanded state are read when tapped,
					// since rows above may have been expanded or collapsed since the bind.
					helper.itemView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							int pos = helper.getBindingAdapterPosition();
							
							if (level2Item.isExpanded()) {
								collapse(pos, true);
							} else {
								expand(pos, true);
							}
						}
					});					
				}else {
					// A level-2 leaf: the folder block is hidden and the shared leaf views in
					// ll_level3 are filled in.
					helper.getView(R.id.ll_level2).setVisibility(View.GONE);		
					helper.getView(R.id.ll_level3).setVisibility(View.VISIBLE);
					
					// The same last-studied padding as level 1. It goes with the visibility of
					// iv_last_lean set just below.
					helper.setText(R.id.tv_name, level2Item.courseSpecialListBean.getMaterialId().equals(materialId) ?
								"\u3000\u3000\u3000\u3000  " + level2Item.courseSpecialListBean.getName() : level2Item.courseSpecialListBean.getName());
					ImageView ivLastLean = helper.getView(R.id.iv_last_lean);
					ImageView ivPlay = helper.getView(R.id.iv_play);
					ImageView ivGo = helper.getView(R.id.iv_go);
					
					// The marker is shown only when the leaf's material id equals the one passed
					// to the constructor.
					ivLastLean.setVisibility(level2Item.courseSpecialListBean.getMaterialId().equals(materialId) ? View.VISIBLE : View.GONE);
					ivPlay.setVisibility(level2Item.courseSpecialListBean.getId().equals(id3) ? View.VISIBLE : View.INVISIBLE);
					ivGo.setVisibility(!level2Item.courseSpecialListBean.getId().equals(id3) ? View.VISIBLE : View.INVISIBLE);
					
					//获取动画drawable
					AnimationDrawable frameAnimation = (AnimationDrawable)ivPlay.getDrawable();
					
					// As elsewhere, the animation runs only for the current leaf of type 1, 7 or
					// 10, and is stopped otherwise so recycled views do not keep animating.
					if(level2Item.courseSpecialListBean.getId().equals(id3)){
						if(level2Item.courseSpecialListBean.getMaterialType() == 1 
								|| level2Item.courseSpecialListBean.getMaterialType() == 7
								|| level2Item.courseSpecialListBean.getMaterialType() == 10){
							ivPlay.setVisibility(View.VISIBLE);
							ivGo.setVisibility(View.INVISIBLE);
							frameAnimation.start();
						}else {
							frameAnimation.stop();
							ivPlay.setVisibility(View.INVISIBLE);
							ivGo.setVisibility(View.VISIBLE);
						}
					}else {
						frameAnimation.stop();
						ivPlay.setVisibility(View.INVISIBLE);
						ivGo.setVisibility(View.VISIBLE);
					}
					
					// An empty isCollection leaves iv_collection as the previous bind set it.
					// Otherwise "0" hides it and other values show it.
					if(!StringUtils.isEmpty(level2Item.courseSpecialListBean.getIsCollection())){
						helper.setVisible(R.id.iv_collection, !level2Item.courseSpecialListBean.getIsCollection().equals("0"));//"是否收藏：1收藏；0未收藏"
					}										
					// The live tag appears only for type 7, and the status area only when
					// isTrailers is not 0.
					helper.getView(R.id.tv_live_tag).setVisibility(level2Item.courseSpecialListBean.getMaterialType() == 7 ? View.VISIBLE : View.GONE);
					helper.setVisible(R.id.rl_status, level2Item.courseSpecialListBean.getIsTrailers() == 0 ? false : true);
					
					// The current leaf, matched by id3, is orange, and other leaves are black.
					if(level2Item.courseSpecialListBean.getId().equals(id3)){
						helper.setTextColor(R.id.tv_name, mContext.getColor(R.color.orange));
					}else {
						helper.setTextColor(R.id.tv_name, mContext.getColor(R.color.black));
					}
					
					// The same per-type rendering as level-1 leaves. An unlisted type leaves
					// iv_img, tv_progress and tv_status unchanged.
					switch (level2Item.courseSpecialListBean.getMaterialType()) {//"课程类别：1视频；2图片；3文档；4章练习；5试卷；7直播；8课后练习；10音频"
					case 1://视频
						helper
							.setImageResource(R.id.iv_img, R.drawable.icon_course_special_video)
							.setText(R.id.tv_progress, level2Item.courseSpecialListBean.getFormatTime() + "  |  进度 " + level2Item.courseSpecialListBean.getProgress() + "%");
							
						
						if(level2Item.courseSpecialListBean.getId().equals(id3)){
							helper
								.setText(R.id.tv_status, "正在学习")
								.setTextColor(R.id.tv_status, mContext.getColor(R.color.orange))
								.setBackgroundRes(R.id.tv_status, R.drawable.shape_bg_orange_light_72dp);
						}else {
							helper
								.setText(R.id.tv_status, "开始学习")
								.setTextColor(R.id.tv_status, mContext.getColor(R.color.white))
								.setBackgroundRes(R.id.tv_status, R.drawable.shape_bg_orange_70dp);
						}
						
						break;
						
					case 2:	//图片
						// Exact-case match on jpg/JPG and png/PNG, with the generic data icon for
						// anything else.
						switch (level2Item.courseSpecialListBean.getFileType()){
						case "jpg" :
						case "JPG" :
							helper
								.setImageResource(R.id.iv_img, R.drawable.icon_course_material_jpg)
								.setText(R.id.tv_progress, level2Item.courseSpecialListBean.getFileSize());
							break;
							
						case "png" :
						case "PNG" :
							helper
							.setImageResource(R.id.iv_img, R.drawable.icon_course_material_png)
							.setText(R.id.tv_progress, level2Item.courseSpecialListBean.getFileSize());
							break;
						default :
							helper.setImageResource(R.id.iv_img, R.drawable.icon_course_special_data);
							break;
						}
					
						// The file size is shown for every image, including the default case.
						helper.setText(R.id.tv_progress, level2Item.courseSpecialListBean.getFileSize());

						helper
							.setText(R.id.tv_status, "查看")
							.setTextColor(R.id.tv_status, mContext.getColor(R.color.orange))
							.setBackgroundRes(R.id.tv_status, R.drawable.layer_bg_white_orange);
						
						break;
						
					case 3: //文档
						// With an empty file type the document icon is left as the recycled row
						// had it.
						if(!StringUtils.isEmpty(level2Item.courseSpecialListBean.getFileType())){
							switch (level2Item.courseSpecialListBean.getFileType()){
							case "pptx" :
							case "ppt" :
								helper.setImageResource(R.id.iv_img, R.drawable.icon_course_material_ppt);
								break;
								
							case "txt" :
								helper.setImageResource(R.id.iv_img, R.drawable.icon_course_material_txt);
								break;
								
							case "xlsx" :
							case "xls" :
								helper.setImageResource(R.id.iv_img, R.drawable.icon_course_material_xlsx);
								break;
								
							case "pdf" :
								helper.setImageResource(R.id.iv_img, R.drawable.icon_course_material_pdf);
								break;
								
							case "docx" :
							case "doc" :
								helper.setImageResource(R.id.iv_img, R.drawable.icon_course_material_doc);
								break;
								
							case "rar" :
								helper.setImageResource(R.id.iv_img, R.drawable.icon_course_material_rar);
								break;
								
							case "zip" :
								helper.setImageResource(R.id.iv_img, R.drawable.icon_course_material_zip);
								break;
							default :
								helper.setImageResource(R.id.iv_img, R.drawable.icon_course_special_data);
								break;
							}
						}
						
						helper.setText(R.id.tv_progress, level2Item.courseSpecialListBean.getFileSize());
						
						// The clamp to 100 is stored back into the bean, so the "查看" check below
						// and any later bind see the capped value.
						if(level2Item.courseSpecialListBean.getCount() > 100){
							level2Item.courseSpecialListBean.setCount(100);
						}
						
						// The default "N%" label. Count 0 is replaced by "下载", 100 by "查看", and
						// imgStatus 2 overrides both, since it is checked last.
						helper.setText(R.id.tv_status, level2Item.courseSpecialListBean.getCount() + "%");
						
						if(level2Item.courseSpecialListBean.getCount() == 0){
							helper
								.setText(R.id.tv_status, "下载")
								.setTextColor(R.id.tv_status, mContext.getColor(R.color.white))
								.setBackgroundRes(R.id.tv_status, R.drawable.shape_bg_orange_70dp);
						}
						
						if(level2Item.courseSpecialListBean.getCount() == 100){
							helper
							.setText(R.id.tv_status, "查看")
							.setTextColor(R.id.tv_status, mContext.getColor(R.color.orange))
							.setBackgroundRes(R.id.tv_status, R.drawable.layer_bg_white_orange);
						}
						
						// imgStatus 2 forces "查看" regardless of the download percentage.
						if(level2Item.courseSpecialListBean.getImgStatus() == 2){
							helper
							.setText(R.id.tv_status, "查看")
							.setTextColor(R.id.tv_status, mContext.getColor(R.color.orange))
							.setBackgroundRes(R.id.tv_status, R.drawable.layer_bg_white_orange);
						}
						
						break;
						
					case 4://章练习
					case 8://课后练习
						helper
							.setImageResource(R.id.iv_img, R.drawable.icon_course_special_exercise)
							.setText(R.id.tv_progress, "练习进度  " + level2Item.courseSpecialListBean.getFinishNum() + "/" + level2Item.courseSpecialListBean.getExerNum()
										+ "  |  正确率" + level2Item.courseSpecialListBean.getCorrectRate() + "%");
						
						// A learnStatus of 0 gives "开始答题" and 1 gives "继续答题". Any other value
						// gives "重新答题".
						if(level2Item.courseSpecialListBean.getLearnStatus() == 0){//"学习状态：0未学；1进行中；2已学"
							helper
								.setText(R.id.tv_status, "开始答题")
								.setTextColor(R.id.tv_status, mContext.getColor(R.color.white))
								.setBackgroundRes(R.id.tv_status, R.drawable.shape_bg_orange_70dp);	
						}else if(level2Item.courseSpecialListBean.getLearnStatus() == 1){
							helper
								.setText(R.id.tv_status, "继续答题")
								.setTextColor(R.id.tv_status, mContext.getColor(R.color.orange))
								.setBackgroundRes(R.id.tv_status, R.drawable.layer_bg_white_orange);							
						}else {
							helper
								.setText(R.id.tv_status, "重新答题")
								.setTextColor(R.id.tv_status, mContext.getColor(R.color.orange))
								.setBackgroundRes(R.id.tv_status, R.drawable.layer_bg_white_orange);						
						}
						break;
						
					case 5:	//试卷
						helper
							.setImageResource(R.id.iv_img, R.drawable.icon_course_special_examination)
							.setText(R.id.tv_progress, "题数  " + level2Item.courseSpecialListBean.getExerNum() + "  |  总分  " + level2Item.courseSpecialListBean.getTotalScore() + " 分" 
										+ "  |  上次得分  " + level2Item.courseSpecialListBean.getScore() + " 分");
						
						// The exam status uses the same three-way learnStatus split, with a solid
						// orange background for status 0 and gradient backgrounds otherwise.
						if(level2Item.courseSpecialListBean.getLearnStatus() == 0){//"学习状态：0未学；1进行中；2已学"
							helper
								.setText(R.id.tv_status, "开始练习")
								.setTextColor(R.id.tv_status, mContext.getColor(R.color.white))
								.setBackgroundRes(R.id.tv_status, R.drawable.shape_bg_orange_70dp);						
						}else if(level2Item.courseSpecialListBean.getLearnStatus() == 1){
							helper
								.setText(R.id.tv_status, "继续练习")
								.setTextColor(R.id.tv_status, mContext.getColor(R.color.white))
								.setBackgroundRes(R.id.tv_status, R.drawable.shape_gradient_button2);						
						}else {
							helper
								.setText(R.id.tv_status, "重新练习")
								.setTextColor(R.id.tv_status, mContext.getColor(R.color.white))
								.setBackgroundRes(R.id.tv_status, R.drawable.shape_gradient_button1);			
						}
						break;
						
					// Live rows at level 2 follow level 1: progress text first, then the status
					// and tag styles by liveStatus.
					case 7://直播
						helper
							.setImageResource(R.id.iv_img, R.drawable.icon_course_special_live)
							.setText(R.id.tv_progress, level2Item.courseSpecialListBean.getTeacherName() + "  |  " + level2Item.courseSpecialListBean.getStartDate() + "  |  进度 " + level2Item.courseSpecialListBean.getProgress() + "%");
									
						//0未开始1直播中2录播
						switch (level2Item.courseSpecialListBean.getLiveStatus()) {
						case 0://未开始
							helper
								.setText(R.id.tv_status, "未开始")
								.setText(R.id.tv_live_tag, "未开始")
								.setBackgroundRes(R.id.tv_status, R.drawable.shape_bg_orange_light_72dp)
								.setText(R.id.tv_live_tag, "未开始")
								.setTextColor(R.id.tv_live_tag, mContext.getColor(R.color.gray_999))
								.setBackgroundRes(R.id.tv_live_tag, R.drawable.shape_bg_activity_bg_02dp);	
							break;
						
						case 1://直播中
							helper
								.setText(R.id.tv_status, "观看直播")
								.setTextColor(R.id.tv_status, mContext.getColor(R.color.white))
								.setBackgroundRes(R.id.tv_status, R.drawable.shape_bg_orange_70dp)
								.setText(R.id.tv_live_tag, "直播中")
								.setTextColor(R.id.tv_live_tag, mContext.getColor(R.color.pink))
								.setBackgroundRes(R.id.tv_live_tag, R.drawable.shape_bg_pink65_02dp);
							
							break;
							
						// The generic replay style is set first. The id3 check below then replaces
						// the status text, color and background.
						case 2://录播
							helper
								.setText(R.id.tv_status, "观看回放")
								.setBackgroundRes(R.id.tv_status, R.drawable.layer_bg_white_orange)
								.setText(R.id.tv_live_tag, "回放")
								.setTextColor(R.id.tv_live_tag, mContext.getColor(R.color.orange))
								.setBackgroundRes(R.id.tv_live_tag, R.drawable.shape_bg_orange_light3_02dp);
							
							if(level2Item.courseSpecialListBean.getId().equals(id3)){
								helper
									.setText(R.id.tv_status, "正在学习")
									.setTextColor(R.id.tv_status, mContext.getColor(R.color.orange))
									.setBackgroundRes(R.id.tv_status, R.drawable.shape_bg_orange_light_72dp);
							}else {
								helper
									.setText(R.id.tv_status, "观看回放")
									.setTextColor(R.id.tv_status, mContext.getColor(R.color.orange))
									.setBackgroundRes(R.id.tv_status, R.drawable.shape_bg_orange_light_72dp);
								
							}
							break;
							
						}
						
						break;
					// Audio rows match video rows in both progress text and status.
					case 10://10音频
						helper
							.setImageResource(R.id.iv_img, R.drawable.icon_course_special_audio)
							.setText(R.id.tv_progress, level2Item.courseSpecialListBean.getFormatTime() + "  |  进度 " + level2Item.courseSpecialListBean.getProgress() + "%");
						
						if(level2Item.courseSpecialListBean.getId().equals(id3)){
							helper
								.setText(R.id.tv_status, "正在学习")
								.setTextColor(R.id.tv_status, mContext.getColor(R.color.orange))
								.setBackgroundRes(R.id.tv_status, R.drawable.shape_bg_orange_light_72dp);
						}else {
							helper
								.setText(R.id.tv_status, "开始学习")
								.setTextColor(R.id.tv_status, mContext.getColor(R.color.white))
								.setBackgroundRes(R.id.tv_status, R.drawable.shape_bg_orange_70dp);
						}
						
						break;
					}
					
					/**长按收藏**/
					helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
						// The same gating as level 1: non-trailer rows open the popup only for
						// images and documents, and trailer rows open it for any type.
						@Override
						public boolean onLongClick(View v) {

							if(level2Item.courseSpecialListBean.getIsTrailers() == 0){
								if(level2Item.courseSpecialListBean.getMaterialType() == 2
										|| level2Item.courseSpecialListBean.getMaterialType() == 3){//2图片 3文档
									// The popup gets a JSON-built copy, so what it posts is
									// independent of the list item object.
									UiCourseSpecialBean bean = GsonUtils.fromJson(GsonUtils.toJson(level2Item.courseSpecialListBean) , UiCourseSpecialBean.class);
									showXPopupCollect(v, bean);
									return true;
								}
							}else {
								UiCourseSpecialBean bean = GsonUtils.fromJson(GsonUtils.toJson(level2Item.courseSpecialListBean) , UiCourseSpecialBean.class);
								showXPopupCollect(v, bean);
								return true;
							}

							// As in the level-1 leaf, when no popup opened, returning false lets
							// the click listener run after the long press as well.
							return false;
						}
					});
					
					/**点击查看详情**/
					helper.itemView.setOnClickListener(new View.OnClickListener() {
						// Non-trailer rows post 202202 only for images and documents, or show the
						// login dialog for a type-7 row that is live now. Trailer rows post 202202
						// for every type.
						@Override
						public void onClick(View view) {
							if(level2Item.courseSpecialListBean.getIsTrailers() == 0){
								if(level2Item.courseSpecialListBean.getMaterialType() == 2
										|| level2Item.courseSpecialListBean.getMaterialType() == 3){//2图片 3文档
									UiCourseSpecialBean bean = GsonUtils.fromJson(GsonUtils.toJson(level2Item.courseSpecialListBean) , UiCourseSpecialBean.class);
									UiMessageUtils.getInstance().send(202202,bean);
								}else if(level2Item.courseSpecialListBean.getMaterialType() == 7 && level2Item.courseSpecialListBean.getLiveStatus() == 1){
									// Confirming calls BaseUtils.logOutDialog. The other button
									// has no listener.
									BaseDialog.showDialog("当前是试用账号，请登录后进行观看！", "暂不登录","前往登录", new OnConfirmListener() {
										@Override
										public void onConfirm() {
											BaseUtils.logOutDialog("");
										}					
									});
								}
							}else {
								UiCourseSpecialBean bean = GsonUtils.fromJson(GsonUtils.toJson(level2Item.courseSpecialListBean) , UiCourseSpecialBean.class);
								UiMessageUtils.getInstance().send(202202,bean);
							}
						}
					});	
				}
			}
		}
			break;
			
		// Level-3 items are leaves only: no folder check and no null check. Item_course_special3
		// is bound without any of the folder blocks used above.
		case TYPE_LEVEL_3: {
			Level3Item level3Item = (Level3Item) item;
			
			// The same last-studied padding as the other levels, keyed on materialId.
			helper.setText(R.id.tv_name, level3Item.courseSpecialListBean.getMaterialId().equals(materialId) ? 
						"\u3000\u3000\u3000\u3000  " + level3Item.courseSpecialListBean.getName() : level3Item.courseSpecialListBean.getName());
			ImageView ivLastLean = helper.getView(R.id.iv_last_lean);
			ImageView ivPlay = helper.getView(R.id.iv_play);
			ImageView ivGo = helper.getView(R.id.iv_go);
			
			// The marker, play indicator and arrow are first set from the materialId and id3
			// tests, and the block below refines them.
			ivLastLean.setVisibility(level3Item.courseSpecialListBean.getMaterialId().equals(materialId) ? View.VISIBLE : View.GONE);
			ivPlay.setVisibility(level3Item.courseSpecialListBean.getId().equals(id3) ? View.VISIBLE : View.INVISIBLE);
			ivGo.setVisibility(!level3Item.courseSpecialListBean.getId().equals(id3) ? View.VISIBLE : View.INVISIBLE);
			
			//获取动画drawable
			AnimationDrawable frameAnimation = (AnimationDrawable)ivPlay.getDrawable();
			
			// The animation runs only for the current leaf of type 1, 7 or 10. Otherwise it is
			// stopped and the arrow shown, so a recycled view does not keep running the drawable.
			if(level3Item.courseSpecialListBean.getId().equals(id3)){
				if(level3Item.courseSpecialListBean.getMaterialType() == 1
						|| level3Item.courseSpecialListBean.getMaterialType() == 7
						|| level3Item.courseSpecialListBean.getMaterialType() == 10){
					ivPlay.setVisibility(View.VISIBLE);
					ivGo.setVisibility(View.INVISIBLE);
					frameAnimation.start();
				}else {
					frameAnimation.stop();
					ivPlay.setVisibility(View.INVISIBLE);
					ivGo.setVisibility(View.VISIBLE);
				}
			}else {
				frameAnimation.stop();
				ivPlay.setVisibility(View.INVISIBLE);
				ivGo.setVisibility(View.VISIBLE);
			}
							
			// As at the other levels, an empty isCollection leaves iv_collection unchanged, "0"
			// hides it, and any other value shows it.
			if(!StringUtils.isEmpty(level3Item.courseSpecialListBean.getIsCollection())){
				helper.setVisible(R.id.iv_collection, !level3Item.courseSpecialListBean.getIsCollection().equals("0"));//"是否收藏：1收藏；0未收藏"
			}												
			// The live tag is shown only for type 7. The status area is hidden when isTrailers is
			// 0.
			helper.getView(R.id.tv_live_tag).setVisibility(level3Item.courseSpecialListBean.getMaterialType() == 7 ? View.VISIBLE : View.GONE);
			helper.setVisible(R.id.rl_status, level3Item.courseSpecialListBean.getIsTrailers() == 0 ? false : true);
			
			// Orange for the current leaf and black otherwise, set both ways so recycled rows are
			// corrected.
			if(level3Item.courseSpecialListBean.getId().equals(id3)){
				helper.setTextColor(R.id.tv_name, mContext.getColor(R.color.orange));
			}else {
				helper.setTextColor(R.id.tv_name, mContext.getColor(R.color.black));
			}
			
			// Per-type rendering identical to the leaf branches above. An unlisted type leaves the
			// icon, progress and status views as they were.
			switch (level3Item.courseSpecialListBean.getMaterialType()) {//"课程类别：1视频；2图片；3文档；4章练习；5试卷；7直播；8课后练习；10音频"
			case 1://视频
				helper
					.setImageResource(R.id.iv_img, R.drawable.icon_course_special_video)
					.setText(R.id.tv_progress, level3Item.courseSpecialListBean.getFormatTime() + "  |  进度 " + level3Item.courseSpecialListBean.getProgress() + "%");
				
				if(level3Item.courseSpecialListBean.getId().equals(id3)){
					helper
						.setText(R.id.tv_status, "正在学习")
						.setTextColor(R.id.tv_status, mContext.getColor(R.color.orange))
						.setBackgroundRes(R.id.tv_status, R.drawable.shape_bg_orange_light_72dp);
				}else {
					helper
						.setText(R.id.tv_status, "开始学习")
						.setTextColor(R.id.tv_status, mContext.getColor(R.color.white))
						.setBackgroundRes(R.id.tv_status, R.drawable.shape_bg_orange_70dp);
				}
				break;
				
			case 2:	//图片
				// The image icon matches only lower-case or upper-case jpg and png. Other file
				// types get the generic data icon.
				switch (level3Item.courseSpecialListBean.getFileType()){
				case "jpg" :
				case "JPG" :
					helper
						.setImageResource(R.id.iv_img, R.drawable.icon_course_material_jpg)
						.setText(R.id.tv_progress, level3Item.courseSpecialListBean.getFileSize());
					break;
					
				case "png" :
				case "PNG" :
					helper
					.setImageResource(R.id.iv_img, R.drawable.icon_course_material_png)
					.setText(R.id.tv_progress, level3Item.courseSpecialListBean.getFileSize());
					break;
				default :
					helper.setImageResource(R.id.iv_img, R.drawable.icon_course_special_data);
					break;
				}
			
				// The size is written after the switch, so every image row, including the default
				// case, shows it.
				helper.setText(R.id.tv_progress, level3Item.courseSpecialListBean.getFileSize());
				
				helper
					.setText(R.id.tv_status, "查看")
					.setTextColor(R.id.tv_status, mContext.getColor(R.color.orange))
					.setBackgroundRes(R.id.tv_status, R.drawable.layer_bg_white_orange);
				
				break;
				
			case 3: //文档
				// The icon is skipped for an empty file type, leaving the recycled row's image in
				// place.
				if(!StringUtils.isEmpty(level3Item.courseSpecialListBean.getFileType())){
					switch (level3Item.courseSpecialListBean.getFileType()){
					case "pptx" :
					case "ppt" :
						helper.setImageResource(R.id.iv_img, R.drawable.icon_course_material_ppt);
						break;
						
					case "txt" :
						helper.setImageResource(R.id.iv_img, R.drawable.icon_course_material_txt);
						break;
						
					case "xlsx" :
					case "xls" :
						helper.setImageResource(R.id.iv_img, R.drawable.icon_course_material_xlsx);
						break;
						
					case "pdf" :
						helper.setImageResource(R.id.iv_img, R.drawable.icon_course_material_pdf);
						break;
						
					case "docx" :
					case "doc" :
						helper.setImageResource(R.id.iv_img, R.drawable.icon_course_material_doc);
						break;
						
					case "rar" :
						helper.setImageResource(R.id.iv_img, R.drawable.icon_course_material_rar);
						break;
						
					case "zip" :
						helper.setImageResource(R.id.iv_img, R.drawable.icon_course_material_zip);
						break;
					default :
						helper.setImageResource(R.id.iv_img, R.drawable.icon_course_special_data);
						break;
					}
				}
				
				helper.setText(R.id.tv_progress, level3Item.courseSpecialListBean.getFileSize());
				
				// The clamp mutates the bean, so the copy made on tap carries 100, not the
				// original larger count.
				if(level3Item.courseSpecialListBean.getCount() > 100){
					level3Item.courseSpecialListBean.setCount(100);
				}
				
				// The default label is the percentage. Example: 0 becomes "下载", 100 or more
				// becomes "查看", and 60 stays "60%" unless imgStatus is 2.
				helper.setText(R.id.tv_status, level3Item.courseSpecialListBean.getCount() + "%");
				
				if(level3Item.courseSpecialListBean.getCount() == 0){
					helper
						.setText(R.id.tv_status, "下载")
						.setTextColor(R.id.tv_status, mContext.getColor(R.color.white))
						.setBackgroundRes(R.id.tv_status, R.drawable.shape_bg_orange_70dp);
				}
				
				if(level3Item.courseSpecialListBean.getCount() == 100){
					helper
					.setText(R.id.tv_status, "查看")
					.setTextColor(R.id.tv_status, mContext.getColor(R.color.orange))
					.setBackgroundRes(R.id.tv_status, R.drawable.layer_bg_white_orange);
				}
				
				// Applied last, so imgStatus 2 overrides any label the count produced.
				if(level3Item.courseSpecialListBean.getImgStatus() == 2){
					helper
					.setText(R.id.tv_status, "查看")
					.setTextColor(R.id.tv_status, mContext.getColor(R.color.orange))
					.setBackgroundRes(R.id.tv_status, R.drawable.layer_bg_white_orange);
				}
				
				break;
				
			case 4://章练习
			case 8://课后练习
				helper
					.setImageResource(R.id.iv_img, R.drawable.icon_course_special_exercise)
					.setText(R.id.tv_progress, "练习进度  " + level3Item.courseSpecialListBean.getFinishNum() + "/" + level3Item.courseSpecialListBean.getExerNum()
								+ "  |  正确率" + level3Item.courseSpecialListBean.getCorrectRate() + "%");
				
				// A learnStatus of 0 gives "开始答题" and 1 gives "继续答题". Any other value, such as 2,
				// gives "重新答题".
				if(level3Item.courseSpecialListBean.getLearnStatus() == 0){//"学习状态：0未学；1进行中；2已学"
					helper
						.setText(R.id.tv_status, "开始答题")
						.setTextColor(R.id.tv_status, mContext.getColor(R.color.white))
						.setBackgroundRes(R.id.tv_status, R.drawable.shape_bg_orange_70dp);	
				}else if(level3Item.courseSpecialListBean.getLearnStatus() == 1){
					helper
						.setText(R.id.tv_status, "继续答题")
						.setTextColor(R.id.tv_status, mContext.getColor(R.color.orange))
						.setBackgroundRes(R.id.tv_status, R.drawable.layer_bg_white_orange);							
				}else {
					helper
						.setText(R.id.tv_status, "重新答题")
						.setTextColor(R.id.tv_status, mContext.getColor(R.color.orange))
						.setBackgroundRes(R.id.tv_status, R.drawable.layer_bg_white_orange);						
				}
				break;
				
			// Exam rows list question count, total score and last score. The learnStatus split
			// picks a solid or gradient background.
			case 5:	//试卷
				helper
					.setImageResource(R.id.iv_img, R.drawable.icon_course_special_examination)
					.setText(R.id.tv_progress, "题数  " + level3Item.courseSpecialListBean.getExerNum() + "  |  总分  " + level3Item.courseSpecialListBean.getTotalScore() + " 分" 
								+ "  |  上次得分  " + level3Item.courseSpecialListBean.getScore() + " 分");
				
				if(level3Item.courseSpecialListBean.getLearnStatus() == 0){//"学习状态：0未学；1进行中；2已学"
					helper
						.setText(R.id.tv_status, "开始练习")
						.setTextColor(R.id.tv_status, mContext.getColor(R.color.white))
						.setBackgroundRes(R.id.tv_status, R.drawable.shape_bg_orange_70dp);						
				}else if(level3Item.courseSpecialListBean.getLearnStatus() == 1){
					helper
						.setText(R.id.tv_status, "继续练习")
						.setTextColor(R.id.tv_status, mContext.getColor(R.color.white))
						.setBackgroundRes(R.id.tv_status, R.drawable.shape_gradient_button2);						
				}else {
					helper
						.setText(R.id.tv_status, "重新练习")
						.setTextColor(R.id.tv_status, mContext.getColor(R.color.white))
						.setBackgroundRes(R.id.tv_status, R.drawable.shape_gradient_button1);			
				}
				break;
				
			// Live rows show teacher, start date and progress. A liveStatus outside 0 to 2 leaves
			// the status and tag unchanged.
			case 7://直播
				helper
					.setImageResource(R.id.iv_img, R.drawable.icon_course_special_live)
					.setText(R.id.tv_progress, level3Item.courseSpecialListBean.getTeacherName() + "  |  " + level3Item.courseSpecialListBean.getStartDate() + "  |  进度 " + level3Item.courseSpecialListBean.getProgress() + "%");
							
				//0未开始1直播中2录播
				switch (level3Item.courseSpecialListBean.getLiveStatus()) {
				// Not started sets the status text and background but no text color, so the color
				// comes from the previous bind.
				case 0://未开始
					helper
						.setText(R.id.tv_status, "未开始")
						.setText(R.id.tv_live_tag, "未开始")
						.setBackgroundRes(R.id.tv_status, R.drawable.shape_bg_orange_light_72dp)
						.setText(R.id.tv_live_tag, "未开始")
						.setTextColor(R.id.tv_live_tag, mContext.getColor(R.color.gray_999))
						.setBackgroundRes(R.id.tv_live_tag, R.drawable.shape_bg_activity_bg_02dp);	
					break;
				
				case 1://1直播中
					helper
						.setText(R.id.tv_status, "观看直播")
						.setTextColor(R.id.tv_status, mContext.getColor(R.color.white))
						.setBackgroundRes(R.id.tv_status, R.drawable.shape_bg_orange_70dp)
						.setText(R.id.tv_live_tag, "直播中")
						.setTextColor(R.id.tv_live_tag, mContext.getColor(R.color.pink))
						.setBackgroundRes(R.id.tv_live_tag, R.drawable.shape_bg_pink65_02dp);
					
					break;
					
				// The replay style is set first, then the current-leaf check replaces the status
				// text, color and background.
				case 2://2录播
					helper
						.setText(R.id.tv_status, "观看回放")
						.setBackgroundRes(R.id.tv_status, R.drawable.layer_bg_white_orange)
						.setText(R.id.tv_live_tag, "回放")
						.setTextColor(R.id.tv_live_tag, mContext.getColor(R.color.orange))
						.setBackgroundRes(R.id.tv_live_tag, R.drawable.shape_bg_orange_light3_02dp);
					
					if(level3Item.courseSpecialListBean.getId().equals(id3)){
						helper
							.setText(R.id.tv_status, "正在学习")
							.setTextColor(R.id.tv_status, mContext.getColor(R.color.orange))
							.setBackgroundRes(R.id.tv_status, R.drawable.shape_bg_orange_light_72dp);
					}else {
						helper
							.setText(R.id.tv_status, "观看回放")
							.setTextColor(R.id.tv_status, mContext.getColor(R.color.orange))
							.setBackgroundRes(R.id.tv_status, R.drawable.shape_bg_orange_light_72dp);
						
					}
					break;
					
				}
				
				break;
			// Audio uses the same progress format and current-leaf status as video.
			case 10://10音频
				helper
					.setImageResource(R.id.iv_img, R.drawable.icon_course_special_audio)
					.setText(R.id.tv_progress, level3Item.courseSpecialListBean.getFormatTime() + "  |  进度 " + level3Item.courseSpecialListBean.getProgress() + "%");
				
				if(level3Item.courseSpecialListBean.getId().equals(id3)){
					helper
						.setText(R.id.tv_status, "正在学习")
						.setTextColor(R.id.tv_status, mContext.getColor(R.color.orange))
						.setBackgroundRes(R.id.tv_status, R.drawable.shape_bg_orange_light_72dp);
				}else {
					helper
						.setText(R.id.tv_status, "开始学习")
						.setTextColor(R.id.tv_status, mContext.getColor(R.color.white))
						.setBackgroundRes(R.id.tv_status, R.drawable.shape_bg_orange_70dp);
				}
				
				break;
			}		
			
			/**长按收藏**/
			helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
				// Popup gating as at levels 1 and 2: the isTrailers value decides whether only
				// images and documents or every type can open it.
				@Override
				public boolean onLongClick(View v) {
					
					// A non-trailer row of any type other than 2 or 3 falls through to return
					// false, so the long press is not consumed.
					if(level3Item.courseSpecialListBean.getIsTrailers() == 0){
						if(level3Item.courseSpecialListBean.getMaterialType() == 2
								|| level3Item.courseSpecialListBean.getMaterialType() == 3){//2图片 3文档
							
							UiCourseSpecialBean bean = GsonUtils.fromJson(GsonUtils.toJson(level3Item.courseSpecialListBean) , UiCourseSpecialBean.class);
							showXPopupCollect(v, bean);
							return true;
						}
					}else {
						UiCourseSpecialBean bean = GsonUtils.fromJson(GsonUtils.toJson(level3Item.courseSpecialListBean) , UiCourseSpecialBean.class);
						showXPopupCollect(v, bean);
						return true;
					}
					// As in the other levels, when no popup opened, returning false lets the
					// click listener run after the long press as well.
					return false;
				}
			});
				
			/**点击查看详情**/
			helper.itemView.setOnClickListener(new View.OnClickListener() {
				// Same outcome as the other levels, written as two separate ifs instead of an
				// else-if. Types 2/3 and 7 exclude each other, so at most one of the two runs.
				@Override
				public void onClick(View view) {
					
					// For non-trailer rows, images and documents post 202202, and a type-7 row
					// with liveStatus 1 shows the login dialog.
					if(level3Item.courseSpecialListBean.getIsTrailers() == 0){
						if(level3Item.courseSpecialListBean.getMaterialType() == 2
								|| level3Item.courseSpecialListBean.getMaterialType() == 3){//2图片 3文档
							
							UiCourseSpecialBean bean = GsonUtils.fromJson(GsonUtils.toJson(level3Item.courseSpecialListBean) , UiCourseSpecialBean.class);
							UiMessageUtils.getInstance().send(202202,bean);
						}
						
						// Only a live item that is live now, with liveStatus 1, prompts.
						// Not-started and replay rows do nothing here.
						if(level3Item.courseSpecialListBean.getMaterialType() == 7 && level3Item.courseSpecialListBean.getLiveStatus() == 1){//7直播跳转
							BaseDialog.showDialog("当前是试用账号，请登录后进行观看！", "暂不登录","前往登录", new OnConfirmListener() {
								@Override
								public void onConfirm() {
									BaseUtils.logOutDialog("");
								}					
							});
						}
						
					}else {
						// Trailer rows post the copied bean under 202202 whatever their type, with
						// no login prompt.
						UiCourseSpecialBean bean = GsonUtils.fromJson(GsonUtils.toJson(level3Item.courseSpecialListBean) , UiCourseSpecialBean.class);
						UiMessageUtils.getInstance().send(202202,bean);
					}
				}
			});		
		}
			// Ends the level-3 case. A view type outside 1 to 3 matches no case, and nothing is
			// bound.
			break;
		}
	}

	
	/**
	 * Replaces all three highlight ids together, so callers must pass the unchanged ones again.
	 * For example, ("a", "b", "c") makes the level-1 folder "a" and the level-2 folder "b" orange,
	 * and makes leaf "c" orange with "正在学习" and, for media types, the running animation.
	 */
	public void setSelectedMaterialId(String id1, String id2, String id3) {
		this.id1 = id1;
		this.id2 = id2;
		this.id3 = id3;

		// A full rebind is needed because the previously highlighted rows can be anywhere in the
		// list. Each visible row re-runs convert with the new ids.
		notifyDataSetChanged();
	}
}
