/*
 * Keeps one process-wide registry of drum instruments and tracks which are in use and which can
 * still be added. init fills a fixed catalog keyed by integer id. initialInstruments then records
 * the active instruments by MIDI note and derives the available pool as the catalog entries whose
 * key is not an active note. addInstrument, deleteInstrument and replaceInstrument change only
 * that pool, and they tell the single registered listener whether anything remains available.
 * recover rebuilds a saved instrument list from cached JSON, and the genre queries filter either
 * the pool or the whole catalog by sound key; init has to run before initialInstruments, or the
 * catalog and hence the pool stay empty.
 */
package com.minovex.dm.manager;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.minovex.dm.base.App;
import com.minovex.dm.drumkit.BreakbeatSnarePad;
import com.minovex.dm.drumkit.DjembeMidTomPad;
import com.minovex.dm.drumkit.GameSnarePad;
import com.minovex.dm.drumkit.HouseOpenHiHatPad;
import com.minovex.dm.drumkit.MelodicSynth3Pad;
import com.minovex.dm.drumkit.Scratch6Pad;
import com.minovex.dm.drumkit.TrapClosedHiHatPad;
import com.minovex.dm.drumkit.BreakbeatTambourinePad;
import com.minovex.dm.drumkit.DjembeRidePad;
import com.minovex.dm.drumkit.StudioClosedHiHatPad;
import com.minovex.dm.drumkit.HouseSnarePad;
import com.minovex.dm.drumkit.MelodicSynthPad;
import com.minovex.dm.drumkit.Scratch7Pad;
import com.minovex.dm.drumkit.TrapCrashPad;
import com.minovex.dm.drumkit.AcousticCrashPad;
import com.minovex.dm.drumkit.AcousticClosedHiHatPad;
import com.minovex.dm.drumkit.AccessoryClapPad;
import com.minovex.dm.drumkit.DjembeSnarePad;
import com.minovex.dm.drumkit.StudioOpenHiHatPad;
import com.minovex.dm.drumkit.HouseSynthPad;
import com.minovex.dm.drumkit.MetalCrash2Pad;
import com.minovex.dm.drumkit.Scratch8Pad;
import com.minovex.dm.drumkit.TrapCymbalPad;
import com.minovex.dm.drumkit.AcousticHiTomPad;
import com.minovex.dm.drumkit.ClassicClosedHiHatPad;
import com.minovex.dm.drumkit.ElectroClapPad;
import com.minovex.dm.drumkit.HipHopClapPad;
import com.minovex.dm.drumkit.HouseTomPad;
import com.minovex.dm.drumkit.MetalCrashPad;
import com.minovex.dm.drumkit.BoldSnarePad;
import com.minovex.dm.drumkit.TrapKick;
import com.minovex.dm.drumkit.AcousticKick;
import com.minovex.dm.drumkit.AcousticLowTom;
import com.minovex.dm.drumkit.ClassicCrash2;
import com.minovex.dm.drumkit.ElectroClave;
import com.minovex.dm.drumkit.HiphopClosedHihat2;
import com.minovex.dm.drumkit.Instrument;
import com.minovex.dm.drumkit.MetalHihat;
import com.minovex.dm.drumkit.SyberCrash2;
import com.minovex.dm.drumkit.TrapOpenHihat;
import com.minovex.dm.drumkit.AcousticOpenHihat;
import com.minovex.dm.drumkit.ClassicCrash;
import com.minovex.dm.drumkit.ElectroClosedHihat;
import com.minovex.dm.drumkit.HiphopClosedHihat3;
import com.minovex.dm.drumkit.JazzCrash2;
import com.minovex.dm.drumkit.MetalHighTom;
import com.minovex.dm.drumkit.SyberCrash;
import com.minovex.dm.drumkit.TrapSnare;
import com.minovex.dm.drumkit.AcousticRide;
import com.minovex.dm.drumkit.ClassicHighTom;
import com.minovex.dm.drumkit.ElectroKick;
import com.minovex.dm.drumkit.HiphopClosedHihat;
import com.minovex.dm.drumkit.JazzCrash;
import com.minovex.dm.drumkit.MetalKick;
import com.minovex.dm.drumkit.SyberHihat;
import com.minovex.dm.drumkit.UrbanBlip;
import com.minovex.dm.drumkit.AcousticSnare;
import com.minovex.dm.drumkit.ClassicKick;
import com.minovex.dm.drumkit.ElectroOpenHihat;
import com.minovex.dm.drumkit.HiphopKick2;
import com.minovex.dm.drumkit.JazzOpenHihat;
import com.minovex.dm.drumkit.MetalLowTom;
import com.minovex.dm.drumkit.SyberHighTom;
import com.minovex.dm.drumkit.UrbanClap;
import com.minovex.dm.drumkit.AnalogClap;
import com.minovex.dm.drumkit.ClassicLowTom;
import com.minovex.dm.drumkit.ElectroSnare;
import com.minovex.dm.drumkit.HiphopKick3;
import com.minovex.dm.drumkit.JazzHighTom;
import com.minovex.dm.drumkit.MetalMidTom;
import com.minovex.dm.drumkit.SyberKick;
import com.minovex.dm.drumkit.UrbanClosedHihat;
import com.minovex.dm.drumkit.AnalogClave;
import com.minovex.dm.drumkit.ClassicOpenHihat;
import com.minovex.dm.drumkit.ElectroTambourine;
import com.minovex.dm.drumkit.HiphopKick4;
import com.minovex.dm.drumkit.JazzKick;
import com.minovex.dm.drumkit.MetalRide;
import com.minovex.dm.drumkit.SyberLowTom;
import com.minovex.dm.drumkit.UrbanKick;
import com.minovex.dm.drumkit.AnalogClosedHihat2;
import com.minovex.dm.drumkit.ClassicSnare;
import com.minovex.dm.drumkit.ElectroWood;
import com.minovex.dm.drumkit.HiphopKick;
import com.minovex.dm.drumkit.JazzLowTom;
import com.minovex.dm.drumkit.MetalSnare;
import com.minovex.dm.drumkit.SyberRide;
import com.minovex.dm.drumkit.UrbanOpenHihat;
import com.minovex.dm.drumkit.AnalogClosedHihat;
import com.minovex.dm.drumkit.StudioCrash;
import com.minovex.dm.drumkit.FunkClapDrum;
import com.minovex.dm.drumkit.HiphopOpenHihat2Drum;
import com.minovex.dm.drumkit.JazzMidTomDrum;
import com.minovex.dm.drumkit.RideStudioDrum;
import com.minovex.dm.drumkit.SyberSnareDrum;
import com.minovex.dm.drumkit.UrbanPercussionDrum;
import com.minovex.dm.drumkit.AnalogCowbellDrum;
import com.minovex.dm.drumkit.CrunkClapDrum;
import com.minovex.dm.drumkit.FunkClosedHihatDrum;
import com.minovex.dm.drumkit.HiphopOpenHihatDrum;
import com.minovex.dm.drumkit.JazzRideDrum;
import com.minovex.dm.drumkit.RockCrash2Drum;
import com.minovex.dm.drumkit.SyberMidTomDrum;
import com.minovex.dm.drumkit.UrbanSnareDrum;
import com.minovex.dm.drumkit.AnalogCymbalDrum;
import com.minovex.dm.drumkit.CrunkCloseHihatDrum;
import com.minovex.dm.drumkit.FunkKickDrum;
import com.minovex.dm.drumkit.HiphopShakeDrum;
import com.minovex.dm.drumkit.JazzSnareDrum;
import com.minovex.dm.drumkit.RockCrashDrum;
import com.minovex.dm.drumkit.TechnoBassDrum;
import com.minovex.dm.drumkit.UrbanTomDrum;
import com.minovex.dm.drumkit.AnalogKick2Drum;
import com.minovex.dm.drumkit.CrunkFxDrum;
import com.minovex.dm.drumkit.FunkOpenHihatDrum;
import com.minovex.dm.drumkit.HiphopSnapDrum;
import com.minovex.dm.drumkit.MelodicBass2Drum;
import com.minovex.dm.drumkit.RockHihatDrum;
import com.minovex.dm.drumkit.TechnoBlipDrum;
import com.minovex.dm.drumkit.VintageClapDrum;
import com.minovex.dm.drumkit.AnalogKickDrum;
import com.minovex.dm.drumkit.CrunkKickDrum;
import com.minovex.dm.drumkit.FunkRimshotDrum;
import com.minovex.dm.drumkit.HiphopSnare2Drum;
import com.minovex.dm.drumkit.MelodicBass3Drum;
import com.minovex.dm.drumkit.RockHitomDrum;
import com.minovex.dm.drumkit.TechnoClapDrum;
import com.minovex.dm.drumkit.VintageClaveDrum;
import com.minovex.dm.drumkit.AnalogOpenhihatDrum;
import com.minovex.dm.drumkit.CrunkPercDrum;
import com.minovex.dm.drumkit.FunkShakeDrum;
import com.minovex.dm.drumkit.HiphopSnare3Drum;
import com.minovex.dm.drumkit.MelodicBass4Drum;
import com.minovex.dm.drumkit.RockKickDrum;
import com.minovex.dm.drumkit.TechnoClosehihatDrum;
import com.minovex.dm.drumkit.VintageClosehihatDrum;
import com.minovex.dm.drumkit.AnalogSnare2Drum;
import com.minovex.dm.drumkit.CrunkSnareDrum;
import com.minovex.dm.drumkit.FunkSnareDrum;
import com.minovex.dm.drumkit.HiphopSnareDrum;
import com.minovex.dm.drumkit.MelodicBassDrum;
import com.minovex.dm.drumkit.RockLotomDrum;
import com.minovex.dm.drumkit.TechnoKickDrum;
import com.minovex.dm.drumkit.VintageCowbellDrum;
import com.minovex.dm.drumkit.AnalogSnareDrum;
import com.minovex.dm.drumkit.CrunkSynthDrum;
import com.minovex.dm.drumkit.FunkTimbrelDrum;
import com.minovex.dm.drumkit.HiphopTomDrum;
import com.minovex.dm.drumkit.MelodicEbass2Drum;
import com.minovex.dm.drumkit.RockMidtomDrum;
import com.minovex.dm.drumkit.TechnoOpenHiHat;
import com.minovex.dm.drumkit.VintageKick;
import com.minovex.dm.drumkit.BassDrum1;
import com.minovex.dm.drumkit.CrunkTom;
import com.minovex.dm.drumkit.GameBlip;
import com.minovex.dm.drumkit.HouseClap;
import com.minovex.dm.drumkit.MelodicEBass;
import com.minovex.dm.drumkit.RockRide;
import com.minovex.dm.drumkit.TechnoSnare;
import com.minovex.dm.drumkit.VintageOpenHiHat;
import com.minovex.dm.drumkit.BreakbeatClap;
import com.minovex.dm.drumkit.DjembeClosedHiHat;
import com.minovex.dm.drumkit.GameCoin;
import com.minovex.dm.drumkit.HouseClosedHiHat2;
import com.minovex.dm.drumkit.MelodicGuitar2;
import com.minovex.dm.drumkit.RockSnare;
import com.minovex.dm.drumkit.TechnoSynth;
import com.minovex.dm.drumkit.VintageSnare;
import com.minovex.dm.drumkit.BreakbeatClosedHiHat;
import com.minovex.dm.drumkit.DjembeCrash2;
import com.minovex.dm.drumkit.GameCymbal;
import com.minovex.dm.drumkit.HouseClosedHiHat;
import com.minovex.dm.drumkit.MelodicGuitar;
import com.minovex.dm.drumkit.Scratch1;
import com.minovex.dm.drumkit.HeavyTom;
import com.minovex.dm.drumkit.VintageTom;
import com.minovex.dm.drumkit.BreakbeatCowbell;
import com.minovex.dm.drumkit.DjembeCrash;
import com.minovex.dm.drumkit.GameExplode;
import com.minovex.dm.drumkit.HouseCrash;
import com.minovex.dm.drumkit.MelodicHorn2Drum;
import com.minovex.dm.drumkit.Scratch2Drum;
import com.minovex.dm.drumkit.LowFloorTomDrum;
import com.minovex.dm.drumkit.BreakbeatKickDrum;
import com.minovex.dm.drumkit.DjembeHighTomDrum;
import com.minovex.dm.drumkit.GameJumpDrum;
import com.minovex.dm.drumkit.HouseKick2Drum;
import com.minovex.dm.drumkit.MelodicHornDrum;
import com.minovex.dm.drumkit.Scratch3Drum;
import com.minovex.dm.drumkit.MidTom3Drum;
import com.minovex.dm.drumkit.OpenHiHatDrum;
import com.minovex.dm.drumkit.DjembeKickDrum;
import com.minovex.dm.drumkit.GameLaserDrum;
import com.minovex.dm.drumkit.HouseKick3Drum;
import com.minovex.dm.drumkit.MelodicOrganDrum;
import com.minovex.dm.drumkit.Scratch4Drum;
import com.minovex.dm.drumkit.TrapChantDrum;
import com.minovex.dm.drumkit.BreakbeatRimshotDrum;
import com.minovex.dm.drumkit.DjembeLowTomDrum;
import com.minovex.dm.drumkit.GamePickupDrum;
import com.minovex.dm.drumkit.HouseKickDrum;
import com.minovex.dm.drumkit.MelodicSynth2Drum;
import com.minovex.dm.drumkit.Scratch5Drum;
import com.minovex.dm.drumkit.TrapClapDrum;
import com.minovex.dm.model.InstrumentBean;
import com.minovex.dm.utils.CollectionUtils;
import com.minovex.dm.utils.FileCache;
import com.minovex.dm.utils.GsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * An enum with a single constant used as a singleton, so all state lives in the fields of
 * INSTANCE.
 */
public enum InstrumentSetting {
    /**
     * The only instance; every caller shares its maps and its listener.
     */
    INSTANCE;

    /**
     * Instruments currently in use, keyed by each instrument's getMidiNote(). Only
     * initialInstruments rebuilds it, and getInstrumentMap returns this same map rather than a
     * copy. The lint suppression keeps a HashMap instead of SparseArray for Integer keys.
     */
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer,Instrument> mInstrumentMap=new HashMap<>();//current state of instruments
    /**
     * Fixed catalog, filled once by init with ids 1 to 203 and one instance per id. These same
     * objects go into the pool and are returned by the genre queries.
     */
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer,Instrument> mAllInstrumentMap=new HashMap<>();//all the instruments we have
    /**
     * Catalog entries not in use, that is, the instruments that can still be added. It is a
     * LinkedHashMap so that iteration, and therefore the order of getInstrumentsForGenre's result,
     * follows insertion. initialInstruments inserts in catalog iteration order, and
     * deleteInstrument appends new entries at the end.
     */
    private HashMap<Integer,Instrument> mLeftInstrumentMap=new LinkedHashMap<>();
    /**
     * Single listener told whether the pool is non-empty; setting another one replaces it.
     */
    private LeftDrumChangeListener mLeftDrumChangeListener;

    /**
     * Builds the catalog. The size check makes repeat calls do nothing, so the instances are
     * created once and the existing objects are kept rather than replaced.
     */
    public void init(){
        if(mAllInstrumentMap.size()>0)
            return;
        // Ids 1 to 9 are put out of numeric order, which does not matter for a HashMap. What
        // matters is that each id is unique, because a repeated id would silently replace the
        // earlier instrument.
        mAllInstrumentMap.put(6,new BoldSnarePad());
        mAllInstrumentMap.put(5,new RideStudioDrum());
        mAllInstrumentMap.put(7,new HeavyTom());
        mAllInstrumentMap.put(8,new MidTom3Drum());
        mAllInstrumentMap.put(9,new LowFloorTomDrum());
        mAllInstrumentMap.put(1,new BassDrum1());
        mAllInstrumentMap.put(3,new StudioOpenHiHatPad());
        mAllInstrumentMap.put(4,new StudioClosedHiHatPad());
        mAllInstrumentMap.put(2,new StudioCrash());
        // From 10 onward the ids run without gaps in blocks grouped by kit, as the inline comments
        // mark. A new instrument needs an id not already used here, such as 204, so that it
        // doesn't overwrite one.
        mAllInstrumentMap.put(10,new AccessoryClapPad());
        mAllInstrumentMap.put(11,new AnalogCymbalDrum());
        mAllInstrumentMap.put(12,new AnalogClap());
        mAllInstrumentMap.put(13,new AnalogKickDrum());
        mAllInstrumentMap.put(14,new AnalogClosedHihat());
        mAllInstrumentMap.put(15,new AnalogOpenhihatDrum());
        mAllInstrumentMap.put(16,new AnalogSnare2Drum());
        mAllInstrumentMap.put(17,new AnalogCowbellDrum());
        mAllInstrumentMap.put(18,new AnalogSnareDrum());
        mAllInstrumentMap.put(19,new AnalogKick2Drum());
        mAllInstrumentMap.put(20,new AnalogClosedHihat2());
        mAllInstrumentMap.put(21,new AnalogClave());
        mAllInstrumentMap.put(22,new MelodicEbass2Drum());
        mAllInstrumentMap.put(23,new MelodicOrganDrum());
        mAllInstrumentMap.put(24,new MelodicBass3Drum());
        mAllInstrumentMap.put(25,new MelodicSynth3Pad());
        mAllInstrumentMap.put(26,new MelodicSynth2Drum());
        mAllInstrumentMap.put(27,new MelodicBass2Drum());
        mAllInstrumentMap.put(28,new MelodicGuitar2());
        mAllInstrumentMap.put(29,new MelodicBass4Drum());
        mAllInstrumentMap.put(30,new MelodicSynthPad());
        mAllInstrumentMap.put(31,new MelodicGuitar());
        mAllInstrumentMap.put(32,new MelodicHorn2Drum());
        mAllInstrumentMap.put(33,new MelodicBassDrum());
        mAllInstrumentMap.put(34,new MelodicEBass());
        mAllInstrumentMap.put(35,new MelodicHornDrum());
        mAllInstrumentMap.put(36,new HouseSnarePad());
        mAllInstrumentMap.put(37,new HouseKick2Drum());
        mAllInstrumentMap.put(38,new HouseKick3Drum());
        mAllInstrumentMap.put(39,new HouseTomPad());
        mAllInstrumentMap.put(40,new HouseCrash());
        mAllInstrumentMap.put(41,new HouseClosedHiHat());
        mAllInstrumentMap.put(42,new HouseOpenHiHatPad());
        mAllInstrumentMap.put(43,new HouseClosedHiHat2());
        mAllInstrumentMap.put(44,new HouseSynthPad());
        mAllInstrumentMap.put(45,new HouseClap());
        mAllInstrumentMap.put(46,new HouseKickDrum());
        mAllInstrumentMap.put(47,new UrbanClap());
        mAllInstrumentMap.put(48,new UrbanBlip());
        mAllInstrumentMap.put(49,new UrbanKick());
        mAllInstrumentMap.put(50,new UrbanSnareDrum());
        mAllInstrumentMap.put(51,new UrbanPercussionDrum());
        mAllInstrumentMap.put(52,new UrbanOpenHihat());
        mAllInstrumentMap.put(53,new UrbanClosedHihat());
        mAllInstrumentMap.put(54,new UrbanTomDrum());
        mAllInstrumentMap.put(55,new ElectroOpenHihat());
        mAllInstrumentMap.put(56,new ElectroTambourine());
        mAllInstrumentMap.put(57,new ElectroKick());
        mAllInstrumentMap.put(58,new ElectroClapPad());
        mAllInstrumentMap.put(59,new ElectroClave());
        mAllInstrumentMap.put(60,new ElectroClosedHihat());
        mAllInstrumentMap.put(61,new ElectroSnare());
        mAllInstrumentMap.put(62,new ElectroWood());
        mAllInstrumentMap.put(63,new SyberMidTomDrum());
        mAllInstrumentMap.put(64,new SyberHighTom());
        mAllInstrumentMap.put(65,new SyberCrash2());
        mAllInstrumentMap.put(66,new SyberHihat());
        mAllInstrumentMap.put(67,new SyberCrash());
        mAllInstrumentMap.put(68,new SyberLowTom());
        mAllInstrumentMap.put(69,new SyberSnareDrum());
        mAllInstrumentMap.put(70,new SyberKick());
        mAllInstrumentMap.put(71,new SyberRide());
        //Acoustic set
        mAllInstrumentMap.put(72,new AcousticCrashPad());
        mAllInstrumentMap.put(73,new AcousticKick());
        mAllInstrumentMap.put(74,new AcousticRide());
        mAllInstrumentMap.put(75,new AcousticLowTom());
        mAllInstrumentMap.put(76,new AcousticSnare());
        mAllInstrumentMap.put(77,new AcousticHiTomPad());
        mAllInstrumentMap.put(78,new AcousticClosedHiHatPad());
        mAllInstrumentMap.put(79,new AcousticOpenHihat());
        //Metal
        mAllInstrumentMap.put(80,new MetalRide());
        mAllInstrumentMap.put(81,new MetalKick());
        mAllInstrumentMap.put(82,new MetalSnare());
        mAllInstrumentMap.put(83,new MetalLowTom());
        mAllInstrumentMap.put(84,new MetalCrashPad());
        mAllInstrumentMap.put(85,new MetalHihat());
        mAllInstrumentMap.put(86,new MetalCrash2Pad());
        mAllInstrumentMap.put(87,new MetalHighTom());
        mAllInstrumentMap.put(88,new MetalMidTom());
        //classic
        mAllInstrumentMap.put(89,new ClassicKick());
        mAllInstrumentMap.put(90,new ClassicOpenHihat());
        mAllInstrumentMap.put(91,new ClassicHighTom());
        mAllInstrumentMap.put(92,new ClassicSnare());
        mAllInstrumentMap.put(93,new ClassicClosedHiHatPad());
        mAllInstrumentMap.put(94,new ClassicLowTom());
        mAllInstrumentMap.put(95,new ClassicCrash2());
        mAllInstrumentMap.put(96,new ClassicCrash());
        //vintage
        mAllInstrumentMap.put(97,new VintageSnare());
        mAllInstrumentMap.put(98,new VintageClaveDrum());
        mAllInstrumentMap.put(99,new VintageClapDrum());
        mAllInstrumentMap.put(100,new VintageKick());
        mAllInstrumentMap.put(101,new VintageCowbellDrum());
        mAllInstrumentMap.put(102,new VintageOpenHiHat());
        mAllInstrumentMap.put(103,new VintageTom());
        mAllInstrumentMap.put(104,new VintageClosehihatDrum());
        //trap
        mAllInstrumentMap.put(105, new TrapKick());  //105
        mAllInstrumentMap.put(106, new TrapCymbalPad());
        mAllInstrumentMap.put(107, new TrapClapDrum());
        mAllInstrumentMap.put(108, new TrapClosedHiHatPad());
        mAllInstrumentMap.put(109, new TrapOpenHihat());
        mAllInstrumentMap.put(110, new TrapChantDrum());
        mAllInstrumentMap.put(111, new TrapSnare());
        mAllInstrumentMap.put(112, new TrapCrashPad());  //112
        //game set
        mAllInstrumentMap.put(113,new GameExplode() );  //113
        mAllInstrumentMap.put(114,new GameCymbal() );
        mAllInstrumentMap.put(115,new GameSnarePad() );
        mAllInstrumentMap.put(116,new GameBlip() );
        mAllInstrumentMap.put(117,new GameCoin() );
        mAllInstrumentMap.put(118,new GameJumpDrum() );
        mAllInstrumentMap.put(119,new GameLaserDrum() );
        mAllInstrumentMap.put(120,new GamePickupDrum() ); //120
        ///scratch tracks
        mAllInstrumentMap.put(121,new Scratch8Pad() );  //121
        mAllInstrumentMap.put(122,new Scratch7Pad() );
        mAllInstrumentMap.put(123,new Scratch6Pad() );
        mAllInstrumentMap.put(124,new Scratch4Drum() );
        mAllInstrumentMap.put(125,new Scratch5Drum() );
        mAllInstrumentMap.put(126,new Scratch1() );
        mAllInstrumentMap.put(127,new Scratch2Drum() );
        mAllInstrumentMap.put(128,new Scratch3Drum() );
        //rock
        mAllInstrumentMap.put(129,new RockCrash2Drum() );  //129
        mAllInstrumentMap.put(130,new RockHitomDrum() );
        mAllInstrumentMap.put(131,new RockMidtomDrum() );
        mAllInstrumentMap.put(132,new RockHihatDrum() );
        mAllInstrumentMap.put(133,new RockCrashDrum() );
        mAllInstrumentMap.put(134,new RockLotomDrum() );
        mAllInstrumentMap.put(135,new RockKickDrum() );
        mAllInstrumentMap.put(136,new RockSnare() );  //136
        mAllInstrumentMap.put(137,new RockRide() );  //137
        //hip hop set
        mAllInstrumentMap.put(138, new HiphopKick4()); //138
        mAllInstrumentMap.put(139, new HiphopSnareDrum());
        mAllInstrumentMap.put(140, new HiphopKick3());
        mAllInstrumentMap.put(141, new HiphopOpenHihat2Drum());
        mAllInstrumentMap.put(142, new HiphopKick2());
        mAllInstrumentMap.put(143, new HiphopSnare2Drum());
        mAllInstrumentMap.put(144, new HiphopSnare3Drum());
        mAllInstrumentMap.put(145, new HiphopShakeDrum());
        mAllInstrumentMap.put(146, new HiphopTomDrum());
        mAllInstrumentMap.put(147, new HiphopKick());
        mAllInstrumentMap.put(148, new HiphopClosedHihat2());
        mAllInstrumentMap.put(149, new HiphopOpenHihatDrum());
        mAllInstrumentMap.put(150, new HiphopClosedHihat3()); //150
        mAllInstrumentMap.put(151, new HipHopClapPad());
        mAllInstrumentMap.put(152, new HiphopSnapDrum());
        mAllInstrumentMap.put(153, new HiphopClosedHihat());
        //djembe set
        mAllInstrumentMap.put(154, new DjembeSnarePad());
        mAllInstrumentMap.put(155,new DjembeCrash());
        mAllInstrumentMap.put(156,new DjembeClosedHiHat());
        mAllInstrumentMap.put(157,new DjembeLowTomDrum());
        mAllInstrumentMap.put(158,new DjembeKickDrum());
        mAllInstrumentMap.put(159,new DjembeRidePad());
        mAllInstrumentMap.put(160,new DjembeCrash2());
        mAllInstrumentMap.put(161,new DjembeHighTomDrum());
        mAllInstrumentMap.put(162,new DjembeMidTomPad());//162
        //breakbeat
        mAllInstrumentMap.put(163,new BreakbeatSnarePad());
        mAllInstrumentMap.put(164,new BreakbeatKickDrum());
        mAllInstrumentMap.put(165,new BreakbeatClosedHiHat());
        mAllInstrumentMap.put(166,new BreakbeatClap());
        mAllInstrumentMap.put(167,new BreakbeatTambourinePad());
        mAllInstrumentMap.put(168,new BreakbeatRimshotDrum());
        mAllInstrumentMap.put(169,new OpenHiHatDrum());
        mAllInstrumentMap.put(170,new BreakbeatCowbell());//170
        //funk

        mAllInstrumentMap.put(171,new FunkClosedHihatDrum());
        mAllInstrumentMap.put(172,new FunkRimshotDrum());
        mAllInstrumentMap.put(173,new FunkTimbrelDrum());
        mAllInstrumentMap.put(174,new FunkOpenHihatDrum());
        mAllInstrumentMap.put(175,new FunkKickDrum());
        mAllInstrumentMap.put(176,new FunkSnareDrum());
        mAllInstrumentMap.put(177,new FunkClapDrum());
        mAllInstrumentMap.put(178,new FunkShakeDrum());
        //crunk
        mAllInstrumentMap.put(179,new CrunkPercDrum());
        mAllInstrumentMap.put(180,new CrunkKickDrum());
        mAllInstrumentMap.put(181,new CrunkSnareDrum());
        mAllInstrumentMap.put(182,new CrunkClapDrum());
        mAllInstrumentMap.put(183,new CrunkTom());
        mAllInstrumentMap.put(184,new CrunkFxDrum());
        mAllInstrumentMap.put(185,new CrunkCloseHihatDrum());
        mAllInstrumentMap.put(186,new CrunkSynthDrum());//186
        //techno
        mAllInstrumentMap.put(187,new TechnoSynth());
        mAllInstrumentMap.put(188,new TechnoClosehihatDrum());
        mAllInstrumentMap.put(189,new TechnoBassDrum());
        mAllInstrumentMap.put(190,new TechnoOpenHiHat());
        mAllInstrumentMap.put(191,new TechnoKickDrum());
        mAllInstrumentMap.put(192,new TechnoClapDrum());
        mAllInstrumentMap.put(193,new TechnoSnare());
        mAllInstrumentMap.put(194,new TechnoBlipDrum());


        //jazz
        mAllInstrumentMap.put(195,new JazzHighTom());//195
        mAllInstrumentMap.put(196,new JazzOpenHihat());
        mAllInstrumentMap.put(197,new JazzKick());
        mAllInstrumentMap.put(198,new JazzRideDrum());
        mAllInstrumentMap.put(199,new JazzLowTom());
        mAllInstrumentMap.put(200,new JazzMidTomDrum());
        mAllInstrumentMap.put(201,new JazzCrash());
        mAllInstrumentMap.put(202,new JazzCrash2());
        mAllInstrumentMap.put(203,new JazzSnareDrum());
    }

    /**
     * Returns the live catalog, not a copy. Removing entries changes what initialInstruments can
     * put in the pool and what getInstrumentsForAllGenre finds, and emptying it lets a later init
     * refill it.
     */
    public HashMap<Integer, Instrument> getAllInstrumentMap() {
        return mAllInstrumentMap;
    }
    /**
     * Replaces the active set with the given list and recomputes the pool from the catalog, then
     * reports the result to the listener. An empty list puts every catalog entry into the pool.
     */
    public void initialInstruments(ArrayList<Instrument> instruments){
        // Both maps are cleared first so that entries from an earlier call don't remain in either.
        mInstrumentMap.clear();
        mLeftInstrumentMap.clear();
        for(int i=0;i<instruments.size();i++){
            Instrument instrument=instruments.get(i);
            // Keyed by MIDI note, so if two instruments share a note, only the later one in the
            // list is kept.
            mInstrumentMap.put(instrument.getMidiNote(),instrument);
        }
        // Pool = catalog minus active keys. For example, active notes 1 and 6 leave the other 201
        // ids (2–5 and 7–203) in the pool, and the listener hears true. If every id from 1 to 203
        // is active, the pool is empty and it hears false. An active note outside 1–203 removes
        // nothing.
        for (HashMap.Entry<Integer, Instrument> entry : mAllInstrumentMap.entrySet()) {
            if (!mInstrumentMap.containsKey(entry.getKey())) {
                mLeftInstrumentMap.put(entry.getKey(), entry.getValue());
            }
        }
        // The listener may not be set yet, so the call is skipped in that case;
        // setLeftDrumChangeListener later reports the same state when one is registered.
        if(mLeftDrumChangeListener!=null)
            mLeftDrumChangeListener.onLeftDrumChanged(mLeftInstrumentMap.size()!=0);
    }
    /**
     * Live map of active instruments. addInstrument, deleteInstrument and replaceInstrument leave
     * it unchanged; only initialInstruments rebuilds it.
     */
    public HashMap<Integer, Instrument> getInstrumentMap() {
        return mInstrumentMap;
    }
    /**
     * Marks an instrument as in use by removing its MIDI note from the pool; if the note is not in
     * the pool, nothing is removed. The listener hears false only when the pool is empty
     * afterwards, and then also if it was already empty before this call. Otherwise it gets no
     * call.
     */
    public void addInstrument(Instrument instrument){
        if(mLeftInstrumentMap.containsKey(instrument.getMidiNote()))
            mLeftInstrumentMap.remove(instrument.getMidiNote());
        if(mLeftInstrumentMap.size()==0&&mLeftDrumChangeListener!=null)
            mLeftDrumChangeListener.onLeftDrumChanged(false);
    }
    /**
     * Returns an instrument to the pool under its MIDI note, appended after existing entries. If
     * that note is already pooled, the object already there is kept and the argument is not
     * stored. The listener always hears true, because the pool now holds at least this note.
     */
    public void deleteInstrument(Instrument instrument){
        if(!mLeftInstrumentMap.containsKey(instrument.getMidiNote()))
            mLeftInstrumentMap.put(instrument.getMidiNote(),instrument);
        if(mLeftDrumChangeListener!=null)
            mLeftDrumChangeListener.onLeftDrumChanged(true);
    }
    /**
     * Rebuilds the instrument list saved as JSON under the cache key, in saved order, and leaves
     * this class's maps untouched. A failed read is logged and treated like missing data, so the
     * caller gets an empty list instead of an exception.
     */
    public ArrayList<Instrument> recover(){
        ArrayList<Instrument> pattern=new ArrayList<>();
        String save=null;
        try{
            // Any exception thrown by the cache lookup leaves save as null.
            save =FileCache.getInstance(App.getContext()).getString("key_machine_data");
        }catch(Exception e){
            e.printStackTrace();
        }
        // TextUtils.isEmpty treats both null and the empty string as empty, so either one yields
        // an empty list.
        if (!TextUtils.isEmpty(save)) {
            // The anonymous TypeToken subclass captures the generic list type, so Gson builds
            // InstrumentBean elements rather than generic maps.
            Type type = new TypeToken<ArrayList<InstrumentBean>>() {}.getType();
            ArrayList<InstrumentBean> beats = GsonUtil.fromJson(save, type);
            if(!CollectionUtils.isEmpty(beats)){
                for(int i=0;i<beats.size();i++){
                    InstrumentBean beat=beats.get(i);
                    // The saved id is passed to PatternManager to create the track. The saved
                    // volume and steps are then set on the returned instrument before it is added,
                    // so each saved bean becomes one entry.
                    Instrument instrumentTrack= PatternManager.getInstance().createTrack(beat.getId());
                    instrumentTrack.setVolume(beat.getVolume());
                    instrumentTrack.setSteps(beat.getSteps());
                    pattern.add(instrumentTrack);
                }
            }
        }
        return pattern;

    }
    /**
     * Live pool: the same map that add, delete and initialInstruments change, not a copy.
     */
    public HashMap<Integer, Instrument> getLeftInstrumentMap() {
        return mLeftInstrumentMap;
    }
    /**
     * Filters the pool by an equals match of getSoundKey() against genre and keeps the pool's
     * order. A null genre matches nothing and gives an empty list.
     */
    public List<Instrument> getInstrumentsForGenre(String genre){
        List<Instrument> instruments=new ArrayList<>();
        for (HashMap.Entry<Integer, Instrument> entry : mLeftInstrumentMap.entrySet()) {
            Instrument instrument=entry.getValue();
            if(instrument.getSoundKey().equals(genre))
                instruments.add(instrument);
        }
        return instruments;
    }
    /**
     * Same filter over the whole catalog, so instruments in use are included. The order follows
     * the iteration of the catalog HashMap.
     */
    public List<Instrument> getInstrumentsForAllGenre(String genre){
        List<Instrument> instruments=new ArrayList<>();
        for (HashMap.Entry<Integer, Instrument> entry : mAllInstrumentMap.entrySet()) {
            Instrument instrument=entry.getValue();
            if(instrument.getSoundKey().equals(genre))
                instruments.add(instrument);
        }
        return instruments;
    }
    /**
     * Stores the listener and calls it straight away with the current pool state, so the argument
     * has to be non-null. That state comes from the last initialInstruments call and any later
     * adds or deletes.
     */
    public void setLeftDrumChangeListener(LeftDrumChangeListener listener){
        this.mLeftDrumChangeListener=listener;
        mLeftDrumChangeListener.onLeftDrumChanged(mLeftInstrumentMap.size()>0);
    }
    /**
     * The order matters. Deleting first and adding second means that when both instruments share a
     * MIDI note, the note ends up out of the pool, because it is put in and then removed. Done the
     * other way round, the old instrument would stay pooled. The listener hears true from the
     * delete, then false only if the add emptied the pool.
     */
    public void replaceInstrument(Instrument newInstrument,Instrument oldInstrument){
        deleteInstrument(oldInstrument);
        addInstrument(newInstrument);
    }
    /**
     * Callback on the pool's state: hasInstruments is true when at least one instrument remains
     * available to add.
     */
    public interface LeftDrumChangeListener{
        void onLeftDrumChanged(boolean hasInstruments);
    }
}
