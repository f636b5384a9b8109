/*
 * Shows a Google map with one green marker per office, each with a title and a phone snippet, then
 * moves the camera so every marker fits on screen. onCreate loads the layout, asks the map
 * fragment for the map asynchronously and wires the back image. onMapReady runs later with the
 * ready map. It turns on the my-location layer when either location permission is already granted,
 * adds 32 markers from the static LatLng constants, and collects them in a list. It then builds
 * bounds from that list for the camera animation. The marker fields are assigned only inside
 * onMapReady, so they stay null until the map callback has run.
 */
package bt.bpc.bpc_12122018.Activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import bt.bpc.bpc_12122018.R;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing OnMapReadyCallback lets the activity pass itself to getMapAsync, which later calls
 * onMapReady on it.
 */
public class MapsActivity extends FragmentActivity implements OnMapReadyCallback {

    /**
     * Set from the onMapReady argument and null before that, so any use outside onMapReady has to
     * allow for null.
     */
    private GoogleMap mMap;
    /**
     * Each field holds the Marker returned for one office, named as its LatLng constant and as the
     * office title shown on the marker.
     */
    private Marker mThimphu, mHaa, mParo, mWangdue, mTangmachu, mSarpang, mDagana, mTsimalakha, mGedu, mTsirang,
            mBumthang, mChumey, mGelephu, mWamrong, mTrashiyangtse, mZhemgang, mPanbang, mSamtse, mTashicholing,
            mDorokha, mGomtu, mPunakha, mTrashigang, mRangjung, mKanglung, mPhuentsholing, mMongar,
            mTrongsa, mSjongkhar, mGasa, mPemagatshel, mLhamoyzingkha;
    /**
     * Office positions in decimal degrees (latitude, longitude). Each one is paired with the
     * marker of the same name in onMapReady.
     */
    private static final LatLng Thimphu = new LatLng(27.475736, 89.638570);
    private static final LatLng Haa = new LatLng(27.387653, 89.281350);
    private static final LatLng Paro = new LatLng(27.439488, 89.418246);
    private static final LatLng Wangdue = new LatLng(27.495880, 89.900460);
    private static final LatLng Tangmachu = new LatLng(27.606570, 91.205660);
    private static final LatLng Sarpang = new LatLng(26.863090, 90.268640);
    private static final LatLng Dagana = new LatLng(26.922778, 89.951036);
    private static final LatLng Tsimalakha = new LatLng(27.166944, 89.526980);
    /**
     * Gedu uses the same longitude value as Tsimalakha, 89.526980, so the two points differ only
     * in latitude, by 27.166944 - 26.916570 = 0.250374 degrees.
     */
    private static final LatLng Gedu = new LatLng(26.916570, 89.526980);
    private static final LatLng Tsirang = new LatLng(27.012140, 90.122010);
    private static final LatLng Bumthang = new LatLng(27.518440, 90.785140);
    private static final LatLng Chumey = new LatLng(27.503470, 90.735450);

    private static final LatLng Gelephu = new LatLng(26.874860, 90.489120);
    /**
     * Rangjung, just east of this point, has the largest longitude of all offices and so gives the
     * eastern edge of the camera bounds.
     */
    private static final LatLng Wamrong = new LatLng(27.127860, 91.567550);
    private static final LatLng Trashiyangtse = new LatLng(27.610204, 91.49673);
    private static final LatLng Zhemgang = new LatLng(27.217203, 90.656647);
    private static final LatLng Panbang = new LatLng( 26.847910, 90.973248);
    private static final LatLng Samtse = new LatLng(26.892920, 89.097950);
    /**
     * Tashicholing has the smallest longitude, 88.887210, and so sets the western edge of the
     * camera bounds.
     */
    private static final LatLng Tashicholing = new LatLng(27.041480, 88.887210);
    private static final LatLng Dorokha = new LatLng(26.98768, 89.20906);
    /**
     * Gomtu has the same latitude as Dorokha and lies 89.20906 - 89.190830 = 0.01823 degrees
     * further west, so at country-wide zoom the two markers nearly touch.
     */
    private static final LatLng Gomtu = new LatLng(26.987680, 89.190830);
    private static final LatLng Punakha = new LatLng(27.551120, 89.871040);
    private static final LatLng Trashigang = new LatLng(27.334435, 91.525135);

    /**
     * Rangjung differs from Wamrong by only 0.000082 degrees of latitude and 0.000008 of
     * longitude, so the two markers draw on top of each other.
     */
    private static final LatLng Rangjung = new LatLng(27.127942, 91.567558);
    private static final LatLng Kanglung = new LatLng(27.2882843, 91.5235061);
    /**
     * Positions are written with five to fifteen decimals; LatLng holds doubles, so the extra
     * digits change nothing in how markers or bounds are handled.
     */
    private static final LatLng Phuentsholing = new LatLng(26.862531134013118, 89.37947364232791);
    private static final LatLng Mongar = new LatLng(27.2763554,91.2386356);
    private static final LatLng Trongsa = new LatLng(27.5057164,90.5037296);
    private static final LatLng Sjongkhar = new LatLng(26.803767408734938, 91.50486981534416);
    /**
     * Gasa has the largest latitude, 27.906180, and sets the northern edge of the camera bounds.
     */
    private static final LatLng Gasa = new LatLng(27.906180, 89.731740);
    private static final LatLng Pemagatshel = new LatLng(27.032940, 91.426710);
    /**
     * Lhamoyzingkha has the smallest latitude, about 26.7199, and sets the southern edge of the
     * camera bounds.
     */
    private static final LatLng Lhamoyzingkha = new LatLng(26.719914326375832, 89.85588277293608);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map fragment is declared in this layout, so findFragmentById below can only find it
        // after this call.
        setContentView(R.layout.activity_maps);

        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // getMapAsync returns at once and onMapReady is called later on the main thread, so
        // nothing in onCreate may use mMap or the marker fields.
        mapFragment.getMapAsync(this);

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the same handler the system back key uses.
                onBackPressed();
            }
        });
    }


    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     * Adds a marker for each office and fits the camera around all of them.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // MAP_TYPE_NORMAL is the road map, which is also the default type.
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        // setMyLocationEnabled needs one of the location permissions; the office markers and the
        // camera fit below do not.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // The layer adds the device location dot and a my-location button. Nothing here
            // requests the permission, so when both are denied the map simply shows the offices
            // without it.
            mMap.setMyLocationEnabled(true);
        }

        // googleMap was just stored in mMap, so this check only skips the markers and camera move
        // when the callback passes null.
        if (mMap != null) {
            // Every marker added below also goes into this list, which feeds the bounds builder. A
            // marker left out of the list would still be drawn but could fall outside the first
            // camera view.
            List<Marker> offices = new ArrayList<>();

            // Each office follows the same four steps. It calls addMarker with position, title,
            // snippet and the green default icon, keeps the returned Marker in its field, tags it,
            // and adds it to the list. Title and snippet appear in the info window when the marker
            // is tapped.
            mThimphu = mMap.addMarker(new MarkerOptions()
                    .position(Thimphu)
                    .title("Voltline HQ")
                    .snippet("Tel: +975 00 000101")
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
            );
            // Every marker gets the same Integer tag 0, so the tag cannot tell offices apart. Code
            // that must know which office was tapped has to compare the Marker itself or its
            // title.
            mThimphu.setTag(0);
            offices.add(mThimphu);

            mHaa = mMap.addMarker(new MarkerOptions()
                    .position(Haa)
                    .title("ESD_HAA")
                    .snippet("Tel: +975 00 000102")
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
            );
            mHaa.setTag(0);
            offices.add(mHaa);

            mParo = mMap.addMarker(new MarkerOptions()
                    .position(Paro)
                    .title("ESD_PARO")
                    .snippet("Tel: +975 00 000103")
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
            );
            mParo.setTag(0);
            offices.add(mParo);

            // Titles do not always match the constant names, as here with ESD_WANGDI for Wangdue
            // and later ESD_Zamgang for Zhemgang. A lookup by title must use the title text.
            mWangdue = mMap.addMarker(new MarkerOptions()
                    .position(Wangdue)
                    .title("ESD_WANGDI")
                    .snippet("Tel: +975 00 000104")
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
            );
            mWangdue.setTag(0);
            offices.add(mWangdue);

            mTangmachu = mMap.addMarker(new MarkerOptions()
                    .position(Tangmachu)
                    .title("ESSD_TANGMACHU")
                    .snippet("Tel: +975 00 000105")
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
            );
            mTangmachu.setTag(0);
            offices.add(mTangmachu);

            mSarpang = mMap.addMarker(new MarkerOptions()
                    .position(Sarpang)
                    .title("ESSD_Sarpang")
                    .snippet("Tel: +975 00 000106")
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
            );
            mSarpang.setTag(0);
            offices.add(mSarpang);

            mDagana = mMap.addMarker(new MarkerOptions()
                    .position(Dagana)
                    .title("ESD_Dagana")
                    .snippet("Tel: +975 00 000107")
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
            );
            mDagana.setTag(0);
            offices.add(mDagana);

            // This snippet repeats the number used for the Tangmachu marker above, so two offices
            // show the same phone number.
            mTsimalakha = mMap.addMarker(new MarkerOptions()
                    .position(Tsimalakha)
                    .title("ESSD_Tsimalakha")
                    .snippet("Tel: +975 00 000105")
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
            );
            mTsimalakha.setTag(0);
            offices.add(mTsimalakha);

            mGedu = mMap.addMarker(new MarkerOptions()
                    .position(Gedu)
                    .title("ESSD_Gedu")
                    .snippet("Tel: +975 00 000108")
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
            );
            mGedu.setTag(0);
            offices.add(mGedu);

            mTsirang = mMap.addMarker(new MarkerOptions()
                    .position(Tsirang)
                    .title("ESSD_Tsirang")
                    .snippet("Tel: +975 00 000109")
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
            );
            mTsirang.setTag(0);
            offices.add(mTsirang);

            mBumthang = mMap.addMarker(new MarkerOptions()
                    .position(Bumthang)
                    .title("ESD_Bumthang")
                    .snippet("Tel: +975 00 000110")
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
            );
            mBumthang.setTag(0);
            offices.add(mBumthang);

            mChumey = mMap.addMarker(new MarkerOptions()
                    .position(Chumey)
                    .title("ESSD_Chumey")
                    .snippet("Tel: +975 00 000111")
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
            );
            mChumey.setTag(0);
            offices.add(mChumey);

            mGelephu = mMap.addMarker(new MarkerOptions()
                    .position(Gelephu)
                    .title("ESD_Gelephu")
                    .snippet("Tel: +975 00 000112")
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
            );
            mGelephu.setTag(0);
            offices.add(mGelephu);

            mWamrong = mMap.addMarker(new MarkerOptions()
                    .position(Wamrong)
                    .title("ESSD_Wamrong")
                    .snippet("Tel: +975 00 000113")
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
            );
            mWamrong.setTag(0);
            offices.add(mWamrong);

            mTrashiyangtse = mMap.addMarker(new MarkerOptions()
                    .position(Trashiyangtse)
                    .title("ESD_Tashiyangtse")
                    .snippet("Tel: +975 00 000114")
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
            );
            mTrashiyangtse.setTag(0);
            offices.add(mTrashiyangtse);

            mZhemgang = mMap.addMarker(new MarkerOptions()
                    .position(Zhemgang)
                    .title("ESD_Zamgang")
                    .snippet("Tel: +975 00 000115")
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
            );
            mZhemgang.setTag(0);
            offices.add(mZhemgang);

            mPanbang = mMap.addMarker(new MarkerOptions()
                    .position(Panbang)
                    .title("ESSD_Pangbang")
                    .snippet("Tel: +975 00 000116")
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
            );
            mPanbang.setTag(0);
            offices.add(mPanbang);

            mSamtse = mMap.addMarker(new MarkerOptions()
                    .position(Samtse)
                    .title("ESD_Samtse")
                    .snippet("Tel: +975 00 000117")
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
            );
            mSamtse.setTag(0);
            offices.add(mSamtse);

            mTashicholing = mMap.addMarker(new MarkerOptions()
                    .position(Tashicholing)
                    .title("ESD_Tashicholing")
                    .snippet("Tel: +975 00 000118")
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
            );
            mTashicholing.setTag(0);
            offices.add(mTashicholing);

            mDorokha = mMap.addMarker(new MarkerOptions()
                    .position(Dorokha)
                    .title("ESSD_Dorokha")
                    .snippet("Tel: +975 00 000119")
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
            );
            mDorokha.setTag(0);
            offices.add(mDorokha);

            mGomtu = mMap.addMarker(new MarkerOptions()
                    .position(Gomtu)
                    .title("ESSD_Gomtu")
                    .snippet("Tel: +975 00 000120")
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
            );
            mGomtu.setTag(0);
            offices.add(mGomtu);

            mPunakha = mMap.addMarker(new MarkerOptions()
                    .position(Punakha)
                    .title("ESD_Punakha")
                    .snippet("Tel: +975 00 000121")
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
            );
            mPunakha.setTag(0);
            offices.add(mPunakha);

            mTrashigang = mMap.addMarker(new MarkerOptions()
                    .position(Trashigang)
                    .title("ESD_Tashigang")
                    .snippet("Tel: +975 00 000122")
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
            );
            mTrashigang.setTag(0);
            offices.add(mTrashigang);

            // Rangjung sits about 9 metres north of Wamrong, so only at close zoom can the two
            // markers be told apart and tapped separately.
            mRangjung = mMap.addMarker(new MarkerOptions()
                    .position(Rangjung)
                    .title("ESSD_Ranjung")
                    .snippet("Tel: +975 00 000123")
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
            );
            mRangjung.setTag(0);
            offices.add(mRangjung);

            mKanglung = mMap.addMarker(new MarkerOptions()
                    .position(Kanglung)
                    .title("ESSD_Kanglung")
                    .snippet("Tel: +975 00 000124")
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
            );
            mKanglung.setTag(0);
            offices.add(mKanglung);

            mPhuentsholing = mMap.addMarker(new MarkerOptions()
                    .position(Phuentsholing)
                    .title("ESD_Phunstholing")
                    .snippet("Tel: +975 00 000125")
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
            );
            mPhuentsholing.setTag(0);
            offices.add(mPhuentsholing);

            mMongar = mMap.addMarker(new MarkerOptions()
                    .position(Mongar)
                    .title("ESD_Mongar")
                    .snippet("Tel: +975 00 000126")
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
            );
            mMongar.setTag(0);
            offices.add(mMongar);

            mTrongsa = mMap.addMarker(new MarkerOptions()
                    .position(Trongsa)
                    .title("ESD_Trongsa")
                    .snippet("Tel: +975 00 000127")
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
            );
            mTrongsa.setTag(0);
            offices.add(mTrongsa);

            mSjongkhar = mMap.addMarker(new MarkerOptions()
                    .position(Sjongkhar)
                    .title("ESD_Samdrupjongkhar")
                    .snippet("Tel: +975 00 000128")
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
            );
            mSjongkhar.setTag(0);
            offices.add(mSjongkhar);

            mGasa = mMap.addMarker(new MarkerOptions()
                    .position(Gasa)
                    .title("ESSD_Gasa")
                    .snippet("Tel: +975 00 000129")
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
            );
            mGasa.setTag(0);
            offices.add(mGasa);

            mPemagatshel = mMap.addMarker(new MarkerOptions()
                    .position(Pemagatshel)
                    .title("ESD_Pemagatshel")
                    .snippet("Tel: +975 00 000130")
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
            );
            mPemagatshel.setTag(0);
            offices.add(mPemagatshel);

            // Lhamoyzingkha is the 32nd and last marker. Another office must follow the same steps
            // and be added to offices before the bounds are built below.
            mLhamoyzingkha = mMap.addMarker(new MarkerOptions()
                    .position(Lhamoyzingkha)
                    .title("ESD_Lhamoyzingkha")
                    .snippet("Tel: +975 00 000131")
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
            );
            mLhamoyzingkha.setTag(0);
            offices.add(mLhamoyzingkha);

            // The builder grows a box to cover each point. With these 32 positions it spans
            // latitude 26.719914 (Lhamoyzingkha) to 27.906180 (Gasa) and longitude 88.887210
            // (Tashicholing) to 91.567558 (Rangjung). build() throws if no point was included,
            // which cannot happen here because the list always holds 32 markers.
            LatLngBounds.Builder bld = new LatLngBounds.Builder();
            for (Marker office : offices) {
                bld.include(office.getPosition());
            }
            LatLngBounds bounds = bld.build();
            // The full display size in pixels is used rather than the map view's measured size.
            // The camera update can therefore be computed before the map has been laid out, but
            // the fit assumes the map fills the screen.
            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDisplayMetrics().heightPixels;
            // Padding is 20% of the screen width on each side, taken from both width and height.
            // At 1080 by 2160 pixels the padding is 216, leaving 648 by 1728 pixels for the box.
            // The camera picks the closest zoom at which the box fits that area.
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, (int) (width * 0.2));
            // animateCamera moves gradually from the current view instead of jumping straight to
            // the new one.
            mMap.animateCamera(cu);
        }
    }
}
