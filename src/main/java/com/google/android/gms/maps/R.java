package com.google.android.gms.maps;

public final class R {
  private R() {
  }

  public static final class attr {
    private attr() {
    }

    public static final int ambientEnabled = 2130968626;

    public static final int cameraBearing = 2130968715;

    public static final int cameraMaxZoomPreference = 2130968716;

    public static final int cameraMinZoomPreference = 2130968717;

    public static final int cameraTargetLat = 2130968718;

    public static final int cameraTargetLng = 2130968719;

    public static final int cameraTilt = 2130968720;

    public static final int cameraZoom = 2130968721;

    public static final int latLngBoundsNorthEastLatitude = 2130969198;

    public static final int latLngBoundsNorthEastLongitude = 2130969199;

    public static final int latLngBoundsSouthWestLatitude = 2130969200;

    public static final int latLngBoundsSouthWestLongitude = 2130969201;

    public static final int liteMode = 2130969299;

    public static final int mapType = 2130969304;

    public static final int uiCompass = 2130969833;

    public static final int uiMapToolbar = 2130969834;

    public static final int uiRotateGestures = 2130969835;

    public static final int uiScrollGestures = 2130969836;

    public static final int uiScrollGesturesDuringRotateOrZoom = 2130969837;

    public static final int uiTiltGestures = 2130969838;

    public static final int uiZoomControls = 2130969839;

    public static final int uiZoomGestures = 2130969840;

    public static final int useViewLifecycle = 2130969846;

    public static final int zOrderOnTop = 2130969904;
  }

  public static final class id {
    private id() {
    }

    public static final int hybrid = 2131362356;

    public static final int none = 2131362622;

    public static final int normal = 2131362623;

    public static final int satellite = 2131362790;

    public static final int terrain = 2131362929;
  }

  public static final class styleable {
    private styleable() {
    }

    public static final int MapAttrs_ambientEnabled = 0;

    public static final int MapAttrs_cameraBearing = 1;

    public static final int MapAttrs_cameraMaxZoomPreference = 2;

    public static final int MapAttrs_cameraMinZoomPreference = 3;

    public static final int MapAttrs_cameraTargetLat = 4;

    public static final int MapAttrs_cameraTargetLng = 5;

    public static final int MapAttrs_cameraTilt = 6;

    public static final int MapAttrs_cameraZoom = 7;

    public static final int MapAttrs_latLngBoundsNorthEastLatitude = 8;

    public static final int MapAttrs_latLngBoundsNorthEastLongitude = 9;

    public static final int MapAttrs_latLngBoundsSouthWestLatitude = 10;

    public static final int MapAttrs_latLngBoundsSouthWestLongitude = 11;

    public static final int MapAttrs_liteMode = 12;

    public static final int MapAttrs_mapType = 13;

    public static final int MapAttrs_uiCompass = 14;

    public static final int MapAttrs_uiMapToolbar = 15;

    public static final int MapAttrs_uiRotateGestures = 16;

    public static final int MapAttrs_uiScrollGestures = 17;

    public static final int MapAttrs_uiScrollGesturesDuringRotateOrZoom = 18;

    public static final int MapAttrs_uiTiltGestures = 19;

    public static final int MapAttrs_uiZoomControls = 20;

    public static final int MapAttrs_uiZoomGestures = 21;

    public static final int MapAttrs_useViewLifecycle = 22;

    public static final int MapAttrs_zOrderOnTop = 23;

    public static final int[] MapAttrs = new int[] {
      2130968626,
      2130968715,
      2130968716,
      2130968717,
      2130968718,
      2130968719,
      2130968720,
      2130968721,
      2130969198,
      2130969199,
      2130969200,
      2130969201,
      2130969299,
      2130969304,
      2130969833,
      2130969834,
      2130969835,
      2130969836,
      2130969837,
      2130969838,
      2130969839,
      2130969840,
      2130969846,
      2130969904
    };
  }
}
