/*
 * Shows a map of union sites fetched from the server, lets the user filter and search them, and
 * plans and launches routes to a chosen site. After initViews starts a location client and
 * initDatas fetches the union list, doMarkerd draws one marker per record, with each marker's
 * record stored in its extra bundle. Tapping a marker opens an info window, and its route button
 * calls showRouteView, which sets the destination and runs a driving, walking or biking route
 * search. The search draws its result in one of the onGet*RouteResult callbacks. The navigation
 * button then starts car, walk or bike turn-by-turn navigation from the last location fix, so a
 * fix must arrive before navigation can work.
 */
package com.ixtatra.gonghui.activity.ghmap;

import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.bikenavi.BikeNavigateHelper;
import com.baidu.mapapi.bikenavi.adapter.IBEngineInitListener;
import com.baidu.mapapi.bikenavi.adapter.IBRoutePlanListener;
import com.baidu.mapapi.bikenavi.model.BikeRoutePlanError;
import com.baidu.mapapi.bikenavi.params.BikeNaviLaunchParam;
import com.baidu.mapapi.bikenavi.params.BikeRouteNodeInfo;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRoutePlanOption;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.walknavi.WalkNavigateHelper;
import com.baidu.mapapi.walknavi.adapter.IWEngineInitListener;
import com.baidu.mapapi.walknavi.adapter.IWRoutePlanListener;
import com.baidu.mapapi.walknavi.model.WalkRoutePlanError;
import com.baidu.mapapi.walknavi.params.WalkNaviLaunchParam;
import com.baidu.mapapi.walknavi.params.WalkRouteNodeInfo;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBaiduNaviManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dyhdyh.widget.loading.bar.LoadingBar;
import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.activity.ghmap.bean.MapInfoBackBean;
import com.ixtatra.gonghui.activity.ghmap.bean.MapListInfo;
import com.ixtatra.gonghui.activity.service.CheckRecordBean;
import com.ixtatra.gonghui.activity.service.InfoWindowHolder;
import com.ixtatra.gonghui.activity.union.factory.CustomLoadingFactory;
import com.ixtatra.gonghui.adapter.MapSearchAdapter;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.utils.ToastUtil;
import com.ixtatra.gonghui.utils.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Implements SensorEventListener to turn the phone's heading into a rotation of the my-location
 * arrow, and OnGetRoutePlanResultListener to receive the results of the route searches started in
 * chooseToNarType.
 */
public class GHBDMapActivity extends AbstractActivity implements SensorEventListener, OnGetRoutePlanResultListener {
    private MapView mMapView = null;
    private BaiduMap mBaiduMap;
    /**
     * Created and started in doLocation, and stopped in onDestroy; doLocation must run before
     * onDestroy or the stop call has no client to act on.
     */
    public LocationClient mLocationClient = null;
    /**
     * Receives each location fix and copies it into mCurrentLat, mCurrentLon, mCurrentAccracy and
     * mNavstartPt.
     */
    public BDLocationListener myListener = new MyLocationListener();

    private ImageView img_location_self, img_location_union, img_nar_close, img_map_search;
    private Button btn_clear, mNavigation;
    private EditText et_search;
    private RelativeLayout lay_back, lay_close_search, mRouteViewLL;
    private RecyclerView rv_search_union;
    private LinearLayout lay_search_union, lay_map, baidumap_infowindow;
    /**
     * mNavstartPt is replaced on every location fix and stays null until the first one; ToBikeNav
     * and ToWalkNav rebuild mNavendPt from mEndLat and mEndLon each time they run.
     */
    private LatLng mNavstartPt, mNavendPt;
    private BikeNaviLaunchParam bikeParam;
    private WalkNaviLaunchParam walkParam;

    private TextView text_context, mCarRoute, mWalkRoute, mBikeRoute, mStartTv, mEndTv;

    /**
     * The first icon marks any record whose name contains the fixed head-union text; the second
     * marks every other union, including pins added from the search list.
     */
    private int mDrawableUnionOne = R.drawable.icon_mark_union_1, mDrawableUnionTwo = R.drawable.icon_mark_union_2;
    /**
     * Cleared on the first fix in MyLocationListener, so the camera jump to the default union
     * point happens only once per activity instance.
     */
    boolean isFirstLoc = true;// 是否首次定位

    private MyLocationData locData;
    /**
     * Holds the radius of the last fix, so onSensorChanged can rebuild the location data with the
     * current accuracy when only the heading has changed.
     */
    private float mCurrentAccracy;
    //传感器对象
    private SensorManager mSensorManager;
    /**
     * Holds the previous sensor X reading in degrees; onSensorChanged compares each new reading
     * with it to skip changes of one degree or less.
     */
    private Double lastX = 0.0;
    private int mCurrentDirection = 0;
    /**
     * The current position stays 0.0, 0.0 until the first fix, so "locate me" and route searches
     * made before a fix use that point.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    /**
     * Set by showRouteView from the chosen record; every route search and navigation launch uses
     * these as its destination.
     */
    private double mEndLat = 0.0;//终点纬度
    private double mEndLon = 0.0;//终点经度
    /**
     * The camera target for the first fix and for the union-location button.
     */
    private double mUnionLat = 32.048337;//工会默认纬度
    private double mUnionLon = 118.795250;//工会默认经度
    //我的相关参数
    private LatLng mStartLaLng, mEndLaLng;
    //路线相关参数
    private DrivingRoutePlanOption mDrivingRoutePlanOption;
    private RoutePlanSearch mSearch;    // 搜索模块，也可去掉地图模块独立使用

    InfoWindow mInfoWindow;
    /**
     * Holds the first route line of the latest successful route search, and mRouteOverlay holds
     * the overlay that draws it.
     */
    private RouteLine mRouteLine = null;
    private OverlayManager mRouteOverlay = null;

    /**
     * Selects the travel mode: 0 is car, 1 is walk and 2 is bike. Both the route-tab highlight in
     * chooseToNarType and the navigation button dispatch in myOnClick read it.
     */
    private int chooseType = 0;

    private Spinner sp_right;
    /**
     * Every union record from the server; doMarkerd draws from it and queryAppData searches it.
     */
    private List<CheckRecordBean> mBeans = new ArrayList<CheckRecordBean>();
    private MapSearchAdapter mapSearchAdapter;
    /**
     * The current search matches, rebuilt by queryAppData on every keystroke and shown by
     * mapSearchAdapter.
     */
    private List<CheckRecordBean> checkRecordBeans = new ArrayList<CheckRecordBean>();
    /**
     * Either "-1" for all unions or one of the values in types; doMarkerd compares it with each
     * record's type string.
     */
    private String unionType = "-1";//所有工会
    private final String TAG = GHBDMapActivity.class.getSimpleName();
    /**
     * Rebuilt by createInfoWindow on every marker tap, so it only ever points at the views of the
     * shared info-window layout.
     */
    private InfoWindowHolder holder = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bdmap);
        setTitleVisible(false);
        setTitleLeftImageVisible(true, false);
        setTitleLeftImageView(R.drawable.back_yellow);
        setTitleCenterTextView("地图");
        // 初始化搜索模块，注册事件监听
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(this);
        initRoutePlanNode();
        if (initDirs()) {
            initNavi();
        }
    }

    @Override
    public void initViews() {
        lay_back = (RelativeLayout) ViewUtils.findViewById(mActivity, R.id.lay_back);
        text_context = (TextView) ViewUtils.findViewById(mActivity, R.id.text_context);
        img_map_search = (ImageView) ViewUtils.findViewById(mActivity, R.id.img_map_search);
        lay_close_search = (RelativeLayout) ViewUtils.findViewById(mActivity, R.id.lay_close_search);
        rv_search_union = (RecyclerView) ViewUtils.findViewById(mActivity, R.id.rv_search_union);
        img_nar_close = (ImageView) ViewUtils.findViewById(mActivity, R.id.img_nar_close);
        sp_right = (Spinner) ViewUtils.findViewById(mActivity, R.id.sp_right);
        lay_search_union = (LinearLayout) ViewUtils.findViewById(mActivity, R.id.lay_search_union);
        et_search = (EditText) ViewUtils.findViewById(mActivity, R.id.et_search);
        btn_clear = (Button) ViewUtils.findViewById(mActivity, R.id.btn_clear);
        lay_map = (LinearLayout) ViewUtils.findViewById(mActivity, R.id.lay_map);
        text_context.setText("地图");
        mMapView = (MapView) ViewUtils.findViewById(mActivity, R.id.bdmapView);
        mNavigation = (Button) ViewUtils.findViewById(mActivity, R.id.btn_navigation);

        // Every overlay, listener and camera move in this class goes through this map object, so
        // it must be set before doLocation or registEvent run.
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mRouteViewLL = (RelativeLayout) ViewUtils.findViewById(mActivity, R.id.route_ll);
        mStartTv = (TextView) ViewUtils.findViewById(mActivity, R.id.text_qd);
        mEndTv = (TextView) ViewUtils.findViewById(mActivity, R.id.text_zd);
        mCarRoute = (TextView) ViewUtils.findViewById(mActivity, R.id.car_nav);
        mWalkRoute = (TextView) ViewUtils.findViewById(mActivity, R.id.walk_nav);
        mBikeRoute = (TextView) ViewUtils.findViewById(mActivity, R.id.bike_nav);

        img_location_self = (ImageView) ViewUtils.findViewById(mActivity, R.id.img_location_self);
        img_location_union = (ImageView) ViewUtils.findViewById(mActivity, R.id.img_location_union);
        // Removes the MapView's child view at index 1 before anything else is laid over the map.
        mMapView.removeViewAt(1);
        mRouteViewLL.setVisibility(View.GONE);
        mNavigation.setVisibility(View.GONE);
        //自己位置
        doLocation();
        //工会搜索列表
        initSearchAdapter();
        if (initDirs()) {
            initNavi();
        }
    }

    /**
     * 工会搜索列表
     */
    private void initSearchAdapter() {
        // Asks the list's parent not to take touch events, so drags inside the result list scroll
        // the list rather than the surrounding layout.
        rv_search_union.getParent().requestDisallowInterceptTouchEvent(true);
        rv_search_union.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_search_union.setHasFixedSize(true);
        rv_search_union.setItemAnimator(new DefaultItemAnimator());
        mapSearchAdapter = new MapSearchAdapter(mContext);
        rv_search_union.setAdapter(mapSearchAdapter);
        rv_search_union.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                CheckRecordBean mCheckRecord = (CheckRecordBean) adapter.getData().get(position);
                // The Y field holds latitude and the X field holds longitude, so the LatLng is
                // built as (Y, X), the same order doMarkerd uses.
                LatLng mLatLng = new LatLng(Double.parseDouble(mCheckRecord.getChexkY()),
                        Double.parseDouble(mCheckRecord.getCheckX()));
                // Adds a second-style pin only when the record's type differs from the selected
                // filter and the record is not the head union. This lets a union that the current
                // filter hides still get a pin when it is picked from the search list.
                if (!unionType.equals(mCheckRecord.getGhType()) && !mCheckRecord.getGhName().contains("南京市总工会"))//当总工会切换只变换所在总工会的颜色
                {
                    BitmapDescriptor mBitmapDescriptor = BitmapDescriptorFactory.fromResource(mDrawableUnionTwo);
                    OverlayOptions mOverlayOptions = new MarkerOptions().position(mLatLng)
                            .icon(mBitmapDescriptor);
                    Marker mMarker = (Marker) mBaiduMap.addOverlay(mOverlayOptions);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("marker", mCheckRecord);
                    mMarker.setExtraInfo(mBundle);
                }
                cameraToMap(mLatLng, 14);
                lay_search_union.setVisibility(View.GONE);
                et_search.setText("");
            }
        });
    }

    /**
     * Replaces the adapter's data with mData. A null list counts as size 0, and any list shorter
     * than 10 marks loading as finished: for example, 3 matches call loadMoreEnd(true), while 12
     * call loadMoreComplete.
     */
    private void setSearchData(List mData) {
        int size = mData == null ? 0 : mData.size();
        // 设置数据
        mapSearchAdapter.setNewData(mData);
        // The threshold of 10 decides whether the adapter treats the list as complete.
        if (size < 10) {
            mapSearchAdapter.loadMoreEnd(true);
        } else {
            mapSearchAdapter.loadMoreComplete();
        }
        // 刷新列表
        mapSearchAdapter.notifyDataSetChanged();
    }

    /**
     * 从应用数据中匹配
     */
    public void queryAppData(String mQuery) {
        // If the server list is empty or not loaded yet, it only shows a toast and returns, so the
        // previous results stay in the adapter.
        if (mBeans.size() <= 0) {
            ToastUtil.showShortToastMessage(mActivity, "暂无工会地理信息！");
            return;
        }
        // 每次重新匹配前清空上一次的结果
        checkRecordBeans.clear();
        // Matching is a case-insensitive substring test on the name. For example, the query "ab"
        // matches a name containing "AB", and an empty query would match every record.
        for (int i = 0; i < mBeans.size(); i++) {
            if (mBeans.get(i).getGhName().toLowerCase().contains(mQuery.toLowerCase())) {//所有工会搜索
                CheckRecordBean mCheckRecord = new CheckRecordBean();
                // Stores the query on the copy so the list adapter can highlight the matched part.
                // The type field is not copied, which affects the type test in the list click
                // handler.
                mCheckRecord.setHightName(mQuery);
                mCheckRecord.setGhName(mBeans.get(i).getGhName());
                mCheckRecord.setGhChairman(mBeans.get(i).getGhChairman());
                mCheckRecord.setGhAddress(mBeans.get(i).getGhAddress());
                mCheckRecord.setGhPhoneNum(mBeans.get(i).getGhPhoneNum());
                mCheckRecord.setCheckX(mBeans.get(i).getCheckX());
                mCheckRecord.setChexkY(mBeans.get(i).getChexkY());
                checkRecordBeans.add(mCheckRecord);
            }
        }
        // Passes the same list object each time, so the adapter always shows the contents of
        // checkRecordBeans.
        setSearchData(checkRecordBeans);
    }

    /**
     * 我的位置
     */
    private void doLocation() {
        // Uses NORMAL mode with direction shown and the default arrow icon; the arrow's direction
        // comes from onSensorChanged.
        MyLocationConfiguration myLocationConfiguration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
        mBaiduMap.setMyLocationConfiguration(myLocationConfiguration);
        MapStatus.Builder builder = new MapStatus.Builder();
        // An overlook of 0 resets the map to a flat, top-down view before location starts.
        builder.overlook(0);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                .newMapStatus(builder.build()));
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocationClient = new LocationClient(this);
        // The listener must be registered before start so the first fix is not missed.
        mLocationClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Asks for a fix every 1000 ms in bd09ll coordinates. All LatLng values later built from
        // mCurrentLat and mCurrentLon therefore use that system.
        option.setScanSpan(1000);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Reads the X value of the orientation sensor, which registerListener in onResume requests
        // as the heading in degrees.
        double x = event.values[SensorManager.DATA_X];
        // Compares with the previous sample, not the last value applied. For example, with lastX
        // at 90.0, a reading of 90.6 is skipped and becomes lastX; a following 91.8 differs by 1.2
        // and updates the arrow to 91.
        if (Math.abs(x - lastX) > 1.0) {
            mCurrentDirection = (int) x;
            locData = new MyLocationData.Builder()
                    .accuracy(mCurrentAccracy)
                    .direction(mCurrentDirection).latitude(mCurrentLat)
                    .longitude(mCurrentLon).build();
            mBaiduMap.setMyLocationData(locData);
        }
        // Updated on every event, including skipped ones, so slow drift under one degree per
        // sample never updates the arrow.
        lastX = x;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private String mSDCardPath = null;

    private static final String APP_FOLDER_NAME = "BNSDKSimpleDemo";

    /**
     * Returns false when external storage is not mounted or the folder cannot be created. On
     * success, mSDCardPath is left set for initNavi to pass to the navigation engine.
     */
    private boolean initDirs() {
        mSDCardPath = getSdcardDir();
        if (mSDCardPath == null) {
            return false;
        }
        File f = new File(mSDCardPath, APP_FOLDER_NAME);
        // Only creates the folder when it does not already exist; an existing folder counts as
        // success.
        if (!f.exists()) {
            try {
                f.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    private String getSdcardDir() {
        // Returns the external storage root only while it is mounted; any other state gives null,
        // which initDirs treats as failure.
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    public void showToastMsg(final String msg) {
        // Posts the toast to the UI thread, so navigation callbacks that may run off the main
        // thread can call it.
        this.runOnUiThread(() -> Toast
                .makeText(GHBDMapActivity.this, msg, Toast.LENGTH_SHORT)
                .show());
    }

    private void initNavi() {
        // Builds the driving option with a distance-first policy before the early return. The
        // option therefore exists even when the navigation manager was already set up by an
        // earlier activity.
        mDrivingRoutePlanOption = new DrivingRoutePlanOption();
        mDrivingRoutePlanOption.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST);
        // The navigation manager is process-wide, so a second init is skipped once it reports
        // itself initialised.
        if (BaiduNaviManagerFactory.getBaiduNaviManager().isInited()) {
            return;
        }
        BaiduNaviManagerFactory.getBaiduNaviManager().init(this,
                mSDCardPath, APP_FOLDER_NAME, new IBaiduNaviManager.INaviInitListener() {

                    @Override
                    public void onAuthResult(int status, String msg) {
                        if (0 != status) {
                            String result = "key校验失败, " + msg;
                        }
                    }

                    @Override
                    public void initStart() {
                    }

                    @Override
                    public void initSuccess() {
                        // Speech setup is chained to engine success, so text-to-speech is only
                        // prepared once the navigation engine is ready.
                        initTTS();
                    }

                    @Override
                    public void initFailed(int errCode) {
                    }
                });


    }

    private void initTTS() {
        // Uses the same storage root and folder name as the engine init, and calls getSdcardDir
        // again rather than reading mSDCardPath.
        BaiduNaviManagerFactory.getTTSManager().initTTS(getApplicationContext(),
                getSdcardDir(), APP_FOLDER_NAME, NormalUtils.getTTSAppID());
    }

    @Override
    public void initDatas() {
        // The spinner labels come from unionData, and position N maps to types.get(N); the two
        // arrays must stay the same length and order.
        sp_right.setAdapter(new ArrayAdapter<String>(this, R.layout.item_select_sp, unionData));
        sp_right.setSelection(0);
        sp_right.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // For example, picking the third entry sets unionType to "1". The map is then
                // cleared, which also removes any drawn route, and the markers are redrawn under
                // the new filter.
                unionType = types.get(position);
                mBaiduMap.clear();
                doMarkerd();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        CustomLoadingFactory factory = new CustomLoadingFactory();
        // The loading bar over the map stays up until getUnionMapData's callback cancels it on
        // either success or error.
        LoadingBar.make(lay_map, factory).show();
        getUnionMapData();
    }

    /**
     * 获取工会地图数据
     */
    public void getUnionMapData() {
        // Starts from the shared request parameters and posts them asynchronously; the callback
        // fills mBeans and draws markers.
        Map<String, String> requestParames = RequestParamesUtils.getRequestParames();
        requestParames.put("key", "");
        OkHttpClientManager.postAsyn("http://api.example//wchatmgr/meetingmgr/meeting_getMapList.do", requestParames, new MyResultCallback<MapInfoBackBean>(false, getApplicationContext()) {
            @Override
            public void onError(Request request, Exception e) {
                LoadingBar.cancel(lay_map);
                ToastUtil.showShortToastMessage(getApplicationContext(), "初始化数据失败！");
            }

            @Override
            public void onResponse(MapInfoBackBean mapInfoBackBean) {
                LoadingBar.cancel(lay_map);
                // Only a non-null body with code 0 is used; any other response shows a toast and
                // leaves mBeans unchanged.
                if (mapInfoBackBean != null && mapInfoBackBean.getCode() == 0) {
                    List<MapListInfo> mapListInfos = mapInfoBackBean.getMaplist();
                    // Each MapListInfo becomes a CheckRecordBean, with longitude copied into the X
                    // field and latitude into the Y field.
                    for (int i = 0; i < mapListInfos.size(); i++) {
                        CheckRecordBean mCheckRecordBean = new CheckRecordBean();
                        mCheckRecordBean.setGhName(mapListInfos.get(i).getName());
                        mCheckRecordBean.setGhChairman(mapListInfos.get(i).getChairman());
                        mCheckRecordBean.setGhAddress(mapListInfos.get(i).getAddress());
                        mCheckRecordBean.setGhPhoneNum(mapListInfos.get(i).getLinktel());
                        mCheckRecordBean.setCheckX(mapListInfos.get(i).getLongitude());
                        mCheckRecordBean.setChexkY(mapListInfos.get(i).getLatitude());
                        // Each record's type is its position in the response list written as a
                        // string, and doMarkerd compares that string with unionType.
                        mCheckRecordBean.setGhType(i + "");
                        mBeans.add(mCheckRecordBean);
                    }
                    // Draws on the current filter; if the spinner already fired before data
                    // arrived, this is the first draw with real records.
                    doMarkerd();
                } else {
                    ToastUtil.showShortToastMessage(getApplicationContext(), "返回工会地理信息为空！");
                }

            }
        });
    }


    final String[] unionData = {"所有工会", "区属工会", "直属工会", "爱心母婴室"};
    /**
     * Filter values that line up with unionData by index, with "-1" meaning all unions.
     */
    private List<String> types = new ArrayList<String>(Arrays.asList("-1", "0", "1", "2"));

    private BitmapDescriptor bdStart = BitmapDescriptorFactory
            .fromResource(R.drawable.icon_start);
    private BitmapDescriptor bdEnd = BitmapDescriptorFactory
            .fromResource(R.drawable.icon_end);

    /**
     * Adds markers to the map without clearing it, so callers clear the map first to avoid stacked
     * duplicates. Each marker's record goes into its extra bundle under "marker", and
     * onMarkerClickListener reads it back under that key.
     */
    private void doMarkerd() {

        // The head union is always drawn, whatever the filter; other records are drawn when the
        // filter is "-1" or equals their type string.
        for (int i = 0; i < mBeans.size(); i++) {
            //总工会点
            if (mBeans.get(i).getGhName().contains("南京市总工会")) {
                LatLng mLatLng = new LatLng(Double.parseDouble(mBeans.get(i).getChexkY()),
                        Double.parseDouble(mBeans.get(i).getCheckX()));
                BitmapDescriptor mBitmapDescriptor = BitmapDescriptorFactory.fromResource(mDrawableUnionOne);
                OverlayOptions mOverlayOptions = new MarkerOptions().position(mLatLng)
                        .icon(mBitmapDescriptor);
                Marker mMarker = (Marker) mBaiduMap.addOverlay(mOverlayOptions);
                Bundle mBundle = new Bundle();
                // Stores the record under "marker" so onMarkerClickListener can read it back when
                // this pin is tapped.
                mBundle.putSerializable("marker", mBeans.get(i));
                mMarker.setExtraInfo(mBundle);
            } else {
                // With "-1" every non-head record gets the second-style icon.
                if (unionType.equals("-1")) {//当前为所有工会
                    LatLng mLatLng = new LatLng(Double.parseDouble(mBeans.get(i).getChexkY()),
                            Double.parseDouble(mBeans.get(i).getCheckX()));
                    BitmapDescriptor mBitmapDescriptor = BitmapDescriptorFactory.fromResource(mDrawableUnionTwo);
                    OverlayOptions mOverlayOptions = new MarkerOptions().position(mLatLng)
                            .icon(mBitmapDescriptor);
                    Marker mMarker = (Marker) mBaiduMap.addOverlay(mOverlayOptions);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("marker", mBeans.get(i));
                    mMarker.setExtraInfo(mBundle);
                } else {
                    // With a specific filter, only records whose type string equals unionType are
                    // drawn, and the rest are skipped.
                    if (unionType.equals(mBeans.get(i).getGhType())) {
                        LatLng mLatLng = new LatLng(Double.parseDouble(mBeans.get(i).getChexkY()),
                                Double.parseDouble(mBeans.get(i).getCheckX()));
                        BitmapDescriptor mBitmapDescriptor = BitmapDescriptorFactory.fromResource(mDrawableUnionTwo);
                        OverlayOptions mOverlayOptions = new MarkerOptions().position(mLatLng)
                                .icon(mBitmapDescriptor);
                        Marker mMarker = (Marker) mBaiduMap.addOverlay(mOverlayOptions);
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("marker", mBeans.get(i));
                        mMarker.setExtraInfo(mBundle);
                    }
                }
            }
        }
    }


    /* 搜索框输入监听 */
    TextWatcher mTextWatcher = new TextWatcher() {

        // Holds the text as it was before the change; onTextChanged compares lengths against it.
        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (s.length() != temp.length()) {
                int position = s.length();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty box hides the clear button and empties the results. Any other text reruns
            // queryAppData on the full string, so each keystroke rebuilds the match list.
            if (s.length() == 0) {
                btn_clear.setVisibility(View.INVISIBLE);
                checkRecordBeans.clear();
                mapSearchAdapter.notifyDataSetChanged();
            } else {
                btn_clear.setVisibility(View.VISIBLE);
                queryAppData(s.toString());
            }

        }

    };

    @Override
    public void registEvent() {
        // All view clicks share one listener that dispatches on view id.
        btn_clear.setOnClickListener(myOnClick);
        lay_back.setOnClickListener(myOnClick);
        img_map_search.setOnClickListener(myOnClick);
        lay_close_search.setOnClickListener(myOnClick);
        img_nar_close.setOnClickListener(myOnClick);
        mNavigation.setOnClickListener(myOnClick);
        img_location_self.setOnClickListener(myOnClick);
        img_location_union.setOnClickListener(myOnClick);
        mCarRoute.setOnClickListener(myOnClick);
        mWalkRoute.setOnClickListener(myOnClick);
        mBikeRoute.setOnClickListener(myOnClick);
        // These map listeners can later be replaced: each successful route result sets its overlay
        // as the marker click listener.
        mBaiduMap.setOnMarkerClickListener(onMarkerClickListener);
        mBaiduMap.setOnMapClickListener(onMapClickListener);
        et_search.addTextChangedListener(mTextWatcher);
    }

    /**
     * Dispatches on the clicked view's id; each branch handles one control of the map screen.
     */
    private View.OnClickListener myOnClick = v -> {
        if (v.getId() == R.id.btn_navigation) {
            // The navigation button launches turn-by-turn navigation in whichever mode the route
            // tabs last selected.
            if (chooseType == 0) {
                ToCarNav();
            } else if (chooseType == 1) {
                ToWalkNav();
            } else if (chooseType == 2) {
                ToBikeNav();
            }

        } else if (v.getId() == R.id.img_location_self) {
            // Before the first fix this centres on 0.0, 0.0.
            LatLng mStartDemo = new LatLng(mCurrentLat,mCurrentLon);
            cameraToMap(mStartDemo, 14);
        } else if (v.getId() == R.id.img_location_union) {
            LatLng mUnionDemo = new LatLng(mUnionLat, mUnionLon);
            cameraToMap(mUnionDemo, 14);
        } else if (v.getId() == R.id.car_nav) {
            // A tab only replans when it changes the mode, so tapping the already-selected tab
            // does nothing.
            if (chooseType != 0) {
                chooseType = 0;
                chooseToNarType(chooseType);
            }
        } else if (v.getId() == R.id.walk_nav) {
            if (chooseType != 1) {
                chooseType = 1;
                chooseToNarType(chooseType);
            }

        } else if (v.getId() == R.id.bike_nav) {
            if (chooseType != 2) {
                chooseType = 2;
                chooseToNarType(chooseType);
            }

        } else if (v.getId() == R.id.lay_back) {
            mActivity.finish();
        } else if (v.getId() == R.id.img_map_search) {
            lay_search_union.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.lay_close_search) {
            lay_search_union.setVisibility(View.GONE);
        } else if (v.getId() == R.id.img_nar_close) {
            hideRouteView();
        } else if (v.getId() == R.id.btn_clear) {
            et_search.setText("");
        }
    };

    /**
     * Highlights the chosen tab and dims the other two. It then clears the map and redraws the
     * markers, which removes the previous route, and starts an asynchronous search from the
     * current fix to mEndLat and mEndLon. The result arrives in the matching onGet*RouteResult
     * callback.
     */
    public void chooseToNarType(int mType)
    {
        if (mType == 0) {
            mCarRoute.setBackground(mActivity.getResources().getDrawable(R.drawable.bg_navigation_type));
            mWalkRoute.setBackground(null);
            mBikeRoute.setBackground(null);
            mCarRoute.setTextColor(mActivity.getResources().getColor(R.color.white));
            mWalkRoute.setTextColor(mActivity.getResources().getColor(R.color.trans_black));
            mBikeRoute.setTextColor(mActivity.getResources().getColor(R.color.trans_black));
            // Clearing before each search keeps only one route on the map at a time.
            mBaiduMap.clear();
            doMarkerd();
            PlanNode stNode = PlanNode.withLocation(new LatLng(mCurrentLat, mCurrentLon));
            PlanNode enNode = PlanNode.withLocation(new LatLng(mEndLat, mEndLon));
            // Sets the traffic policy on the shared driving option, so the setting carries over to
            // every later driving search.
            mDrivingRoutePlanOption.trafficPolicy(DrivingRoutePlanOption.DrivingTrafficPolicy.ROUTE_PATH);
            mSearch.drivingSearch(mDrivingRoutePlanOption
                    .from(stNode)
                    .to(enNode));
        } else if (mType == 1) {
            mCarRoute.setBackground(null);
            mWalkRoute.setBackground(mActivity.getResources().getDrawable(R.drawable.bg_navigation_type));
            mBikeRoute.setBackground(null);
            mCarRoute.setTextColor(mActivity.getResources().getColor(R.color.trans_black));
            mWalkRoute.setTextColor(mActivity.getResources().getColor(R.color.white));
            mBikeRoute.setTextColor(mActivity.getResources().getColor(R.color.trans_black));
            mBaiduMap.clear();
            doMarkerd();
            PlanNode stNode = PlanNode.withLocation(new LatLng(mCurrentLat, mCurrentLon));
            PlanNode enNode = PlanNode.withLocation(new LatLng(mEndLat, mEndLon));
            // The walking option is built fresh for each search, unlike the shared driving option.
            mSearch.walkingSearch((new WalkingRoutePlanOption())
                    .from(stNode).to(enNode));
        } else if (mType == 2) {
            mCarRoute.setBackground(null);
            mWalkRoute.setBackground(null);
            mBikeRoute.setBackground(mActivity.getResources().getDrawable(R.drawable.bg_navigation_type));
            mCarRoute.setTextColor(mActivity.getResources().getColor(R.color.trans_black));
            mWalkRoute.setTextColor(mActivity.getResources().getColor(R.color.trans_black));
            mBikeRoute.setTextColor(mActivity.getResources().getColor(R.color.white));
            mBaiduMap.clear();
            doMarkerd();
            PlanNode stNode = PlanNode.withLocation(new LatLng(mCurrentLat, mCurrentLon));
            PlanNode enNode = PlanNode.withLocation(new LatLng(mEndLat, mEndLon));
            BikingRoutePlanOption option = new BikingRoutePlanOption();
            option.ridingType(0);
            mSearch.bikingSearch(option.from(stNode).to(enNode));
        }
    }

    BaiduMap.OnMapClickListener onMapClickListener = new BaiduMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            // Hides the info window on a blank map tap; mInfoWindow stays non-null after the first
            // marker tap, so this hides on every later blank tap.
            if (mInfoWindow != null) {
                mBaiduMap.hideInfoWindow();
                mMapView.postInvalidate();
            }
        }

        @Override
        public void onMapPoiClick(MapPoi mapPoi) {
        }
    };

    BaiduMap.OnMarkerClickListener onMarkerClickListener = new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // 获得marker中的数据
            CheckRecordBean mCheckRecordBean = null;
            // Markers drawn by route overlays carry no record, so for them no info window is
            // opened.
            if (marker.getExtraInfo() != null) {
                mCheckRecordBean = (CheckRecordBean) marker.getExtraInfo().get("marker");
            }
            if (mCheckRecordBean != null) {
                createInfoWindow(mCheckRecordBean);
                LatLng mLatLng = marker.getPosition();
                // Zooms in to 16, closer than the 14 used for search picks, before showing the
                // window.
                cameraToMap(mLatLng, 16);
                // Reuses the single inflated info-window view, with -47 passed as its vertical
                // offset from the marker position.
                mInfoWindow = new InfoWindow(baidumap_infowindow, mLatLng, -47);
                mBaiduMap.showInfoWindow(mInfoWindow);
            }
            // Returning false leaves the tap unconsumed, so the map's own marker handling still
            // runs.
            return false;
        }
    };

    public void cameraToMap(LatLng mLatLng, int mZoom) {
        // Animates rather than jumps, so repeated calls during a running animation replace its
        // target.
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(mLatLng)
                .zoom(mZoom)
                .build();
        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        //改变地图状态
        mBaiduMap.animateMapStatus(mMapStatusUpdate);
    }

    @Override
    protected void onResume() {
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();
        super.onResume();
        // Registers for orientation updates while the activity is in front; onStop removes the
        // registration.
        mSensorManager.registerListener(this,
                mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onPause() {
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
        super.onPause();

    }

    @Override
    protected void onStop() {
        // 取消注册传感器监听
        mSensorManager.unregisterListener(this);
        // Unregistering in onStop rather than onPause keeps heading updates flowing while the
        // activity is only partly hidden.
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        if (mSearch != null) {
            // The search is destroyed before the map view so no result can arrive for a destroyed
            // map.
            mSearch.destroy();
        }
        //停止定位
        mLocationClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        // Setting the field to null makes MyLocationListener drop any fix that arrives after
        // destruction.
        mMapView = null;
        super.onDestroy();
    }

    @Override
    public void releaseResource() {

    }

    //*******************************************路线规划结果*******************************************
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
        //获取步行线路规划结果
        if (result == null) {
            return;
        }
        // error
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            // An ambiguous start or end address shows a dialog and returns without drawing
            // anything.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("检索地址有歧义，请重新设置。\n可通过getSuggestAddrInfo()接口获得建议查询信息");
            builder.setPositiveButton("确认", (dialog, which) -> dialog.dismiss());
            builder.create().show();
            return;
        }

        // Any other error only shows a toast. On success the first route line is drawn and the
        // camera zooms to fit it.
        if (result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
        } else {
            mRouteLine = result.getRouteLines().get(0);
            WalkingRouteOverlay overlay = new MyWalkingRouteOverlay(mBaiduMap);
            // Hands marker taps to the route overlay, which replaces onMarkerClickListener for the
            // rest of the activity's life.
            mBaiduMap.setOnMarkerClickListener(overlay);
            mRouteOverlay = overlay;
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();
        }
    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult result) {
        //获取跨城综合公共交通线路规划结果
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        //获取驾车线路规划结果

        if (result != null && result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            Toast.makeText(GHBDMapActivity.this, "起终点或途经点地址有岐义,通过 result.getSuggestAddrInfo()接口获取建议查询信息", Toast.LENGTH_SHORT).show();
            return;
        }
        // A null result is treated like "not found" here, while the walking and biking callbacks
        // return silently on null.
        if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            Toast.makeText(GHBDMapActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            return;
        }
        // Other error codes are only logged, and nothing is drawn.
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            mRouteLine = result.getRouteLines().get(0);
            DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaiduMap);
            mRouteOverlay = overlay;
            mBaiduMap.setOnMarkerClickListener(overlay);
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();
        } else {
            Log.d("route result", "结果数 < 0");
            return;
        }

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult result) {
        // 获取骑行线路规划结果
        if (result == null) {
            return;
        }
        // This toast runs for every error, so an ambiguous address shows both the toast and the
        // dialog below.
        if (result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
        }
        // Ambiguity is checked after the generic error toast, unlike the walking callback, which
        // checks it first.
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            // 起终点或途经点地址有岐义，通过以下接口获取建议查询信息
            // result.getSuggestAddrInfo()
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("检索地址有歧义，请重新设置。\n可通过getSuggestAddrInfo()接口获得建议查询信息");
            builder.setPositiveButton("确认", (dialog, which) -> dialog.dismiss());
            builder.create().show();
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            mRouteLine = result.getRouteLines().get(0);
            BikingRouteOverlay overlay = new MyBikingRouteOverlay(mBaiduMap);
            mRouteOverlay = overlay;
            mBaiduMap.setOnMarkerClickListener(overlay);
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();
        } else {
            Log.d("route result", "结果数<0");
            return;
        }

    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult result) {
        //室内跑图获取 获取室内线路规划结果

    }

    /**
     * A driving route overlay whose start and terminal marker icons are overridden with null; the
     * walking and biking overlays below do the same.
     */
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

        private MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        /**
         * Returns null in place of a start icon; the same holds for the terminal icon below.
         */
        @Override
        public BitmapDescriptor getStartMarker() {
            return null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return null;
        }
    }

    private class MyWalkingRouteOverlay extends WalkingRouteOverlay {

        private MyWalkingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return null;
        }
    }


    private class MyBikingRouteOverlay extends BikingRouteOverlay {

        private MyBikingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return null;
        }
    }

    /**
     * Fills the shared info-window layout with the record's name, chairman, address and phone. Its
     * route button reads the record back from the view tag and opens the route panel for it.
     */
    private void createInfoWindow(final CheckRecordBean mCheckRecord) {
        // The layout is inflated only once and reused for every marker, so each call overwrites
        // the previous record's text.
        if (baidumap_infowindow == null) {
            baidumap_infowindow = (LinearLayout) LayoutInflater
                    .from(this).inflate(R.layout.mappoplayout, null);
        }
        // A new holder is made on each call even though the views it finds are always the same
        // ones.
        holder = new InfoWindowHolder();
        holder.tv_name = (TextView) baidumap_infowindow.findViewById(R.id.tv_name);
        holder.tv_chaiman = (TextView) baidumap_infowindow.findViewById(R.id.tv_chaiman);
        holder.tv_address = (TextView) baidumap_infowindow.findViewById(R.id.tv_address);
        holder.tv_phonenum = (TextView) baidumap_infowindow.findViewById(R.id.tv_phonenum);
        holder.route_nav = (Button) baidumap_infowindow.findViewById(R.id.route_nav);
        holder.tv_name.setText("名称:" + mCheckRecord.getGhName());
        holder.tv_chaiman.setText("主席:" + mCheckRecord.getGhChairman());
        holder.tv_address.setText("地址:" + mCheckRecord.getGhAddress());
        holder.tv_phonenum.setText("电话:" + mCheckRecord.getGhPhoneNum());
        // The tag carries the record to the click handler, so a tap always routes to the record
        // last bound here.
        holder.route_nav.setTag(mCheckRecord);
        holder.route_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the info window before the route panel appears, so the two do not show at
                // once.
                if (mInfoWindow != null) {
                    mBaiduMap.hideInfoWindow();
                    mMapView.postInvalidate();
                }
                CheckRecordBean checkRecord = (CheckRecordBean) v.getTag();
                showRouteView(checkRecord);
            }
        });
    }

    private void ToCarNav() {
        // Car navigation needs a location fix; without one it only toasts.
        if (mNavstartPt == null) {
            showToastMsg("暂未获取到当前位置！");
            return;
        }
        // Both nodes use the same coordinate type, with the start from the last fix and the end
        // from the chosen record.
        BNRoutePlanNode sNode = new BNRoutePlanNode.Builder()
                .latitude(mNavstartPt.latitude)
                .longitude(mNavstartPt.longitude)
                .coordinateType(2)
                .build();

        BNRoutePlanNode eNode = new BNRoutePlanNode.Builder()
                .latitude(mEndLat)
                .longitude(mEndLon)
                .coordinateType(2)
                .build();
        // If the navigation manager never finished initialising, the call returns without any
        // message.
        if (BaiduNaviManagerFactory.getBaiduNaviManager().isInited()) {
            routePlanToNavi(sNode, eNode);
        }
    }

    private void ToBikeNav() {
        //百度自主计算地图的路线
        mNavendPt = new LatLng(mEndLat, mEndLon);
        // Stores the launch parameters in bikeParam because they are only read later, in the
        // engine-init success callback.
        BikeRouteNodeInfo sNode = new BikeRouteNodeInfo();
        sNode.setLocation(mNavstartPt);
        BikeRouteNodeInfo eNode = new BikeRouteNodeInfo();
        eNode.setLocation(mNavendPt);
        // The start node uses mNavstartPt, which is null until the first location fix.
        bikeParam = new BikeNaviLaunchParam().startNodeInfo(sNode).endNodeInfo(eNode);
        startBikeNavi();
    }

    private void ToWalkNav() {
        //百度自主计算地图的路线
        mNavendPt = new LatLng(mEndLat, mEndLon);
        WalkRouteNodeInfo sNode = new WalkRouteNodeInfo();
        sNode.setLocation(mNavstartPt);
        WalkRouteNodeInfo eNode = new WalkRouteNodeInfo();
        eNode.setLocation(mNavendPt);
        walkParam = new WalkNaviLaunchParam().startNodeInfo(sNode).endNodeInfo(eNode);
        startWalkNavi();
    }

    /**
     * 开始算路
     */
    private void routePlanToNavi(BNRoutePlanNode sNode, BNRoutePlanNode eNode) {
        // The route list holds exactly two nodes, start first and end second.
        List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
        list.add(sNode);
        list.add(eNode);

        // The handler runs on the main looper so it can start an activity; navigation progress
        // comes back to it as messages.
        BaiduNaviManagerFactory.getRoutePlanManager().routeplanToNavi(
                list,
                1,
                null,
                new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        // Only two message codes are handled, and all others are ignored.
                        switch (msg.what) {
                            case 1002: {
                                Bundle bundle = (Bundle) msg.obj;
                                if (null != bundle) {
                                    // Reads a string from the message bundle under
                                    // "traffic_limit_info" and only logs it.
                                    String info = bundle.getString("traffic_limit_info");
                                    Log.d("OnSdkDemo", "info = " + info);
                                }
                                break;
                            }
                            // Opens CarGuideActivity to show the running car navigation.
                            case 8000: {//算路成功启动导航引擎
                                Intent intent = new Intent(GHBDMapActivity.this, CarGuideActivity.class);
                                startActivity(intent);
                                break;
                            }
                            default:
                                break;
                        }
                    }
                });
    }

    private void startBikeNavi() {
        Log.d("GHBDMapActivity", "startBikeNavi");
        try {
            // Engine start is asynchronous; route planning only begins in the success callback, so
            // bikeParam must already be set.
            BikeNavigateHelper.getInstance().initNaviEngine(this, new IBEngineInitListener() {
                @Override
                public void engineInitSuccess() {
                    Log.d("GHBDMapActivity", "BikeNavi engineInitSuccess");
                    routePlanWithBikeParam();
                }

                @Override
                public void engineInitFail() {
                    Log.d("GHBDMapActivity", "BikeNavi engineInitFail");
                    // On failure, releases the engine; nothing is shown to the user.
                    BikeNavigateHelper.getInstance().unInitNaviEngine();
                }
            });
        } catch (Exception e) {
            Log.d("GHBDMapActivity", "startBikeNavi Exception");
            e.printStackTrace();
        }
    }

    private void startWalkNavi() {
        Log.d("GHBDMapActivity", "startWalkNavi");
        try {
            WalkNavigateHelper.getInstance().initNaviEngine(this, new
                    IWEngineInitListener() {
                        @Override
                        public void engineInitSuccess() {
                            Log.d("GHBDMapActivity", "WalkNavi engineInitSuccess");
                            routePlanWithWalkParam();
                        }

                        @Override
                        public void engineInitFail() {
                            Log.d("GHBDMapActivity", "WalkNavi engineInitFail");
                            WalkNavigateHelper.getInstance().unInitNaviEngine();
                        }
                    });
        } catch (Exception e) {
            Log.d("GHBDMapActivity", "startBikeNavi Exception");
            e.printStackTrace();
        }
    }

    private void routePlanWithBikeParam() {
        // Plans the bike route with the parameters ToBikeNav stored.
        BikeNavigateHelper.getInstance().routePlanWithRouteNode(bikeParam, new
                IBRoutePlanListener() {
                    @Override
                    public void onRoutePlanStart() {
                        Log.d("", "BikeNavi onRoutePlanStart");
                    }

                    @Override
                    public void onRoutePlanSuccess() {
                        // On success, opens BikeNavGuideActivity to run the navigation; failures
                        // are only logged.
                        Log.d("", "BikeNavi onRoutePlanSuccess");
                        Intent intent = new Intent();
                        intent.setClass(GHBDMapActivity.this, BikeNavGuideActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onRoutePlanFail(BikeRoutePlanError error) {
                        Log.d("GHBDMapActivity", "BikeNavi onRoutePlanFail");
                    }
                });
    }

    /**
     * Plans the walking route with the parameters ToWalkNav stored, then opens
     * WalkNavGuideActivity on success or shows a toast on failure.
     */
    private void routePlanWithWalkParam() {
        //算路成功后启动普通导航页
        WalkNavigateHelper.getInstance().routePlanWithRouteNode(walkParam, new
                IWRoutePlanListener() {
                    @Override
                    public void onRoutePlanStart() {
                        Log.d("GHBDMapActivity", "WalkNavi onRoutePlanStart");
                    }

                    @Override
                    public void onRoutePlanSuccess() {
                        Log.d("GHBDMapActivity", "onRoutePlanSuccess");
                        Intent intent = new Intent();
                        intent.setClass(GHBDMapActivity.this, WalkNavGuideActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onRoutePlanFail(WalkRoutePlanError walkRoutePlanError) {
                        // Every walking plan failure shows the same fixed message, whatever the
                        // error passed in.
                        Log.d("GHBDMapActivity", "WalkNavi onRoutePlanFail");
                        showToastMsg("距离超过50公里,无法进行步行导航！");
                    }
                });

    }

    /**
     * 显示路线
     *
     * @param mCheckRecord
     */
    private void showRouteView(final CheckRecordBean mCheckRecord) {
        // Shows the route panel and navigation button and hides the filter spinner and search
        // icon, so the filter cannot be changed while a route is shown.
        mRouteViewLL.setVisibility(View.VISIBLE);
        mNavigation.setVisibility(View.VISIBLE);
        sp_right.setVisibility(View.INVISIBLE);
        img_map_search.setVisibility(View.INVISIBLE);
        mStartTv.setText("当前位置");
        mEndTv.setText(mCheckRecord.getGhAddress());
        // The X field is parsed as longitude and the Y field as latitude; a non-numeric value
        // throws NumberFormatException here.
        mEndLon = Double.parseDouble(mCheckRecord.getCheckX());
        mEndLat = Double.parseDouble(mCheckRecord.getChexkY());
        // Resets to car mode on every new destination and plans the driving route at once; the
        // destination fields must be set first.
        chooseType = 0;
        chooseToNarType(chooseType);
    }

    /**
     * 关闭路线
     */
    private void hideRouteView() {
        // Clearing the search text fires mTextWatcher, which also empties the result list.
        et_search.setText("");
        mRouteViewLL.setVisibility(View.GONE);
        mNavigation.setVisibility(View.GONE);
        sp_right.setVisibility(View.VISIBLE);
        img_map_search.setVisibility(View.VISIBLE);
        // Clearing the map removes the route overlay, then the filtered markers are redrawn.
        mBaiduMap.clear();
        doMarkerd();
    }

    private void initRoutePlanNode() {
    }

    /**
     * Receives each location fix from the location client and copies it into the fields that route
     * searches, navigation and the heading arrow read.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }
            // Updates the shared position every fix. Route searches and navigation read these
            // fields, so they always use the latest fix.
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            // The radius is stored so onSensorChanged can reuse it when it rebuilds the location
            // data.
            mCurrentAccracy = location.getRadius();
            locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            // Sets the car, walk and bike navigation start point from this fix.
            mNavstartPt = new LatLng(location.getLatitude(), location.getLongitude());
            mBaiduMap.setMyLocationData(locData);
            // On the first fix only, the camera goes to the default union point at zoom 16, not to
            // the user's position.
            if (isFirstLoc) {
                isFirstLoc = false;
                mStartLaLng = new LatLng(location.getLatitude(),
                        location.getLongitude());
                // mStartLaLng keeps the first fix, while the camera target is the fixed union
                // coordinate.
                LatLng mUnionDemo = new LatLng(mUnionLat, mUnionLon);
                cameraToMap(mUnionDemo, 16);
            }
        }
    }

}
