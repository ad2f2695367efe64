/*
 * Supplies the sequencer with its two kinds of input. loadPatternConfig turns a named JSON pattern
 * file into a PatternConfig, reading a cached copy first and caching a freshly loaded one under
 * the same name. createTrack maps an integer instrument id to a new object of one Instrument
 * subclass. Both are reached through one lazily created shared instance, and neither keeps any
 * state between calls. Changing which class an id makes changes the sound of any stored id that is
 * later passed to createTrack.
 */
package com.minovex.dm.manager;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.minovex.dm.drumkit.AccessoryClapPad;
import com.minovex.dm.drumkit.AcousticClosedHiHat2Pad;
import com.minovex.dm.drumkit.AcousticClosedHiHat3Pad;
import com.minovex.dm.drumkit.AcousticClosedHiHatPad;
import com.minovex.dm.drumkit.AcousticCrashPad;
import com.minovex.dm.drumkit.AcousticHiTom2Pad;
import com.minovex.dm.drumkit.AcousticHiTomPad;
import com.minovex.dm.drumkit.AcousticKick;
import com.minovex.dm.drumkit.AcousticKick2;
import com.minovex.dm.drumkit.AcousticKick3;
import com.minovex.dm.drumkit.AcousticLowTom;
import com.minovex.dm.drumkit.AcousticLowTom2;
import com.minovex.dm.drumkit.AcousticOpenHihat;
import com.minovex.dm.drumkit.AcousticOpenHihat2;
import com.minovex.dm.drumkit.AcousticRide;
import com.minovex.dm.drumkit.AcousticRide2;
import com.minovex.dm.drumkit.AcousticSnare;
import com.minovex.dm.drumkit.AcousticSnare2;
import com.minovex.dm.drumkit.AcousticSnare3;
import com.minovex.dm.drumkit.AnalogClave;
import com.minovex.dm.drumkit.BassDrum1;
import com.minovex.dm.drumkit.BoldSnarePad;
import com.minovex.dm.drumkit.BreakbeatClap;
import com.minovex.dm.drumkit.BreakbeatClosedHiHat;
import com.minovex.dm.drumkit.BreakbeatCowbell;
import com.minovex.dm.drumkit.BreakbeatKickDrum;
import com.minovex.dm.drumkit.BreakbeatRimshotDrum;
import com.minovex.dm.drumkit.BreakbeatSnarePad;
import com.minovex.dm.drumkit.BreakbeatTambourinePad;
import com.minovex.dm.drumkit.ClassicClosedHiHatPad;
import com.minovex.dm.drumkit.ClassicCrash;
import com.minovex.dm.drumkit.ClassicCrash2;
import com.minovex.dm.drumkit.ClassicHighTom;
import com.minovex.dm.drumkit.ClassicKick;
import com.minovex.dm.drumkit.ClassicLowTom;
import com.minovex.dm.drumkit.ClassicOpenHihat;
import com.minovex.dm.drumkit.ClassicSnare;
import com.minovex.dm.drumkit.CrunkClapDrum;
import com.minovex.dm.drumkit.CrunkCloseHihatDrum;
import com.minovex.dm.drumkit.CrunkFxDrum;
import com.minovex.dm.drumkit.CrunkKick2Drum;
import com.minovex.dm.drumkit.CrunkKickDrum;
import com.minovex.dm.drumkit.CrunkPercDrum;
import com.minovex.dm.drumkit.CrunkSnareDrum;
import com.minovex.dm.drumkit.CrunkSynthDrum;
import com.minovex.dm.drumkit.CrunkTom;
import com.minovex.dm.drumkit.DjembeClosedHiHat;
import com.minovex.dm.drumkit.DjembeCrash;
import com.minovex.dm.drumkit.DjembeCrash2;
import com.minovex.dm.drumkit.DjembeHighTomDrum;
import com.minovex.dm.drumkit.DjembeKickDrum;
import com.minovex.dm.drumkit.DjembeLowTomDrum;
import com.minovex.dm.drumkit.DjembeMidTomPad;
import com.minovex.dm.drumkit.DjembeRidePad;
import com.minovex.dm.drumkit.DjembeSnarePad;
import com.minovex.dm.drumkit.ElectroClapPad;
import com.minovex.dm.drumkit.ElectroClave;
import com.minovex.dm.drumkit.ElectroClosedHihat;
import com.minovex.dm.drumkit.ElectroKick;
import com.minovex.dm.drumkit.ElectroOpenHihat;
import com.minovex.dm.drumkit.ElectroSnare;
import com.minovex.dm.drumkit.ElectroTambourine;
import com.minovex.dm.drumkit.ElectroWood;
import com.minovex.dm.drumkit.FunkClapDrum;
import com.minovex.dm.drumkit.FunkClosedHihatDrum;
import com.minovex.dm.drumkit.FunkKickDrum;
import com.minovex.dm.drumkit.FunkOpenHihatDrum;
import com.minovex.dm.drumkit.FunkRimshotDrum;
import com.minovex.dm.drumkit.FunkShakeDrum;
import com.minovex.dm.drumkit.FunkSnareDrum;
import com.minovex.dm.drumkit.FunkTimbrelDrum;
import com.minovex.dm.drumkit.GameBlip;
import com.minovex.dm.drumkit.GameCoin;
import com.minovex.dm.drumkit.GameCymbal;
import com.minovex.dm.drumkit.GameExplode;
import com.minovex.dm.drumkit.GameJumpDrum;
import com.minovex.dm.drumkit.GameLaserDrum;
import com.minovex.dm.drumkit.GamePickupDrum;
import com.minovex.dm.drumkit.GameSnarePad;
import com.minovex.dm.drumkit.HipHopClapPad;
import com.minovex.dm.drumkit.HiphopClosedHihat;
import com.minovex.dm.drumkit.HiphopClosedHihat2;
import com.minovex.dm.drumkit.HiphopClosedHihat3;
import com.minovex.dm.drumkit.HiphopKick;
import com.minovex.dm.drumkit.HiphopKick2;
import com.minovex.dm.drumkit.HiphopKick3;
import com.minovex.dm.drumkit.HiphopKick4;
import com.minovex.dm.drumkit.HiphopOpenHihat2Drum;
import com.minovex.dm.drumkit.HiphopOpenHihatDrum;
import com.minovex.dm.drumkit.HiphopShakeDrum;
import com.minovex.dm.drumkit.HiphopSnapDrum;
import com.minovex.dm.drumkit.HiphopSnare2Drum;
import com.minovex.dm.drumkit.HiphopSnare3Drum;
import com.minovex.dm.drumkit.HiphopSnareDrum;
import com.minovex.dm.drumkit.HiphopTomDrum;
import com.minovex.dm.drumkit.HouseClap;
import com.minovex.dm.drumkit.HouseClosedHiHat;
import com.minovex.dm.drumkit.HouseClosedHiHat2;
import com.minovex.dm.drumkit.HouseCrash;
import com.minovex.dm.drumkit.HouseKick2Drum;
import com.minovex.dm.drumkit.HouseKick3Drum;
import com.minovex.dm.drumkit.HouseKickDrum;
import com.minovex.dm.drumkit.HouseOpenHiHatPad;
import com.minovex.dm.drumkit.HouseSynthPad;
import com.minovex.dm.drumkit.HouseTomPad;
import com.minovex.dm.drumkit.Instrument;
import com.minovex.dm.drumkit.JazzCrash;
import com.minovex.dm.drumkit.JazzCrash2;
import com.minovex.dm.drumkit.JazzHighTom;
import com.minovex.dm.drumkit.JazzKick;
import com.minovex.dm.drumkit.JazzLowTom;
import com.minovex.dm.drumkit.JazzMidTomDrum;
import com.minovex.dm.drumkit.JazzOpenHihat;
import com.minovex.dm.drumkit.JazzRideDrum;
import com.minovex.dm.drumkit.JazzSnareDrum;
import com.minovex.dm.drumkit.LowFloorTomDrum;
import com.minovex.dm.drumkit.MelodicBass2Drum;
import com.minovex.dm.drumkit.MelodicBass3Drum;
import com.minovex.dm.drumkit.MelodicBass4Drum;
import com.minovex.dm.drumkit.MelodicBassDrum;
import com.minovex.dm.drumkit.MelodicEBass;
import com.minovex.dm.drumkit.MelodicGuitar;
import com.minovex.dm.drumkit.MelodicGuitar2;
import com.minovex.dm.drumkit.MelodicHorn2Drum;
import com.minovex.dm.drumkit.MelodicHornDrum;
import com.minovex.dm.drumkit.MelodicSynth2Drum;
import com.minovex.dm.drumkit.MelodicSynth3Pad;
import com.minovex.dm.drumkit.MelodicSynth4Pad;
import com.minovex.dm.drumkit.MelodicSynthPad;
import com.minovex.dm.drumkit.MelodicTom;
import com.minovex.dm.drumkit.MelodicTom2;
import com.minovex.dm.drumkit.MetalCrash2Pad;
import com.minovex.dm.drumkit.MetalCrashPad;
import com.minovex.dm.drumkit.MetalHighTom;
import com.minovex.dm.drumkit.MetalHihat;
import com.minovex.dm.drumkit.MetalKick;
import com.minovex.dm.drumkit.MetalLowTom;
import com.minovex.dm.drumkit.MetalMidTom;
import com.minovex.dm.drumkit.MetalRide;
import com.minovex.dm.drumkit.MetalSnare;
import com.minovex.dm.drumkit.OpenHiHatDrum;
import com.minovex.dm.drumkit.RideStudioDrum;
import com.minovex.dm.drumkit.RockCrash2Drum;
import com.minovex.dm.drumkit.RockCrashDrum;
import com.minovex.dm.drumkit.RockHihatDrum;
import com.minovex.dm.drumkit.RockHitomDrum;
import com.minovex.dm.drumkit.RockKickDrum;
import com.minovex.dm.drumkit.RockLotomDrum;
import com.minovex.dm.drumkit.RockMidtomDrum;
import com.minovex.dm.drumkit.RockRide;
import com.minovex.dm.drumkit.RockSnare;
import com.minovex.dm.drumkit.Scratch1;
import com.minovex.dm.drumkit.Scratch2Drum;
import com.minovex.dm.drumkit.Scratch3Drum;
import com.minovex.dm.drumkit.Scratch4Drum;
import com.minovex.dm.drumkit.Scratch5Drum;
import com.minovex.dm.drumkit.Scratch6Pad;
import com.minovex.dm.drumkit.Scratch7Pad;
import com.minovex.dm.drumkit.Scratch8Pad;
import com.minovex.dm.drumkit.StudioClosedHiHatPad;
import com.minovex.dm.drumkit.StudioHighTom;
import com.minovex.dm.drumkit.StudioOpenHiHatPad;
import com.minovex.dm.drumkit.StudioScratch;
import com.minovex.dm.drumkit.StudioTom;
import com.minovex.dm.drumkit.SyberCrash;
import com.minovex.dm.drumkit.SyberCrash2;
import com.minovex.dm.drumkit.SyberHighTom;
import com.minovex.dm.drumkit.SyberHihat;
import com.minovex.dm.drumkit.SyberKick;
import com.minovex.dm.drumkit.SyberLowTom;
import com.minovex.dm.drumkit.SyberMidTomDrum;
import com.minovex.dm.drumkit.SyberRide;
import com.minovex.dm.drumkit.SyberSnareDrum;
import com.minovex.dm.drumkit.TechnoBassDrum;
import com.minovex.dm.drumkit.TechnoBlipDrum;
import com.minovex.dm.drumkit.TechnoClapDrum;
import com.minovex.dm.drumkit.TechnoClosehihatDrum;
import com.minovex.dm.drumkit.TechnoKickDrum;
import com.minovex.dm.drumkit.TechnoOpenHiHat;
import com.minovex.dm.drumkit.TechnoSnare;
import com.minovex.dm.drumkit.TechnoSynth;
import com.minovex.dm.drumkit.TrapChantDrum;
import com.minovex.dm.drumkit.TrapClapDrum;
import com.minovex.dm.drumkit.TrapClosedHiHatPad;
import com.minovex.dm.drumkit.TrapCrashPad;
import com.minovex.dm.drumkit.TrapKick;
import com.minovex.dm.drumkit.TrapOpenHihat;
import com.minovex.dm.drumkit.TrapSnare;
import com.minovex.dm.drumkit.UrbanBlip;
import com.minovex.dm.drumkit.UrbanClap;
import com.minovex.dm.drumkit.UrbanClosedHihat;
import com.minovex.dm.drumkit.UrbanKick;
import com.minovex.dm.drumkit.UrbanOpenHihat;
import com.minovex.dm.drumkit.UrbanPercussionDrum;
import com.minovex.dm.drumkit.UrbanSnareDrum;
import com.minovex.dm.drumkit.UrbanTomDrum;
import com.minovex.dm.drumkit.VintageClapDrum;
import com.minovex.dm.drumkit.VintageClaveDrum;
import com.minovex.dm.drumkit.VintageClosehihatDrum;
import com.minovex.dm.drumkit.VintageCowbellDrum;
import com.minovex.dm.drumkit.VintageKick;
import com.minovex.dm.drumkit.VintageOpenHiHat;
import com.minovex.dm.drumkit.VintageSnare;
import com.minovex.dm.drumkit.VintageTom;
import com.minovex.dm.drumkit.AnalogClap;
import com.minovex.dm.drumkit.AnalogClosedHihat;
import com.minovex.dm.drumkit.AnalogClosedHihat2;
import com.minovex.dm.drumkit.AnalogCowbellDrum;
import com.minovex.dm.drumkit.AnalogCymbalDrum;
import com.minovex.dm.drumkit.AnalogKick2Drum;
import com.minovex.dm.drumkit.AnalogKickDrum;
import com.minovex.dm.drumkit.AnalogOpenhihatDrum;
import com.minovex.dm.drumkit.AnalogSnare2Drum;
import com.minovex.dm.drumkit.AnalogSnareDrum;
import com.minovex.dm.drumkit.HeavyTom;
import com.minovex.dm.drumkit.HouseSnarePad;
import com.minovex.dm.drumkit.MelodicEbass2Drum;
import com.minovex.dm.drumkit.MelodicOrganDrum;
import com.minovex.dm.drumkit.MidTom3Drum;
import com.minovex.dm.drumkit.StudioCrash;
import com.minovex.dm.drumkit.TrapCymbalPad;
import com.minovex.dm.model.PatternConfig;
import com.minovex.dm.utils.FileCache;
import com.minovex.dm.utils.GsonUtil;
import com.minovex.dm.utils.text.StringUtils;

/**
 * Has no fields apart from its own instance, so every result depends only on the arguments passed
 * in.
 */
public class PatternManager {

    /**
     * Set on the first getInstance call and never cleared here, so the same object serves every
     * later call.
     */
    private static PatternManager instance;

    /**
     * Uses double-checked lazy creation. The unlocked null test keeps later calls off the lock.
     * The test repeated inside the synchronized block stops a thread that waited for the lock from
     * replacing an instance another thread has just stored.
     */
    public static PatternManager getInstance() {
        if (instance == null) {
            synchronized (PatternManager.class) {
                if (instance == null) {
                    instance = new PatternManager();
                }
            }
        }
        return instance;
    }


    /**
     * Returns the parsed config for fileName and prefers the FileCache copy over a fresh load.
     * Once non-empty text is cached, later calls with that name never reach GsonUtil.loadJson, so
     * a changed source file is not seen while the cache entry remains. If both sources give null
     * or empty text, that text still goes to GsonUtil.fromJson, and its result is what the caller
     * gets.
     */
    public PatternConfig loadPatternConfig(Context context, String fileName) {
        // FileCache.get(context) is used for this read and again for the write below. Both use
        // fileName as the key, so text stored now is found by the next call with the same name.
        String json = FileCache.get(context).getAsString(fileName);
        // TextUtils.isEmpty is true for both null and "", so a missing cache entry and an empty
        // one both trigger the fresh load.
        if (TextUtils.isEmpty(json)) {
            // The text is parsed below whether or not it ends up cached, so the first call already
            // gets a config.
            json = GsonUtil.loadJson(context, fileName);
            // Empty text is never written, so the cache only ever holds entries for loads that
            // produced something.
            if (!StringUtils.isEmptyOrNull(json)) {
                // cache json file , key equal fileName
                FileCache.get(context).put(fileName, json);
            }
        }
        // The same parse runs whether the text came from the cache or from the fresh load, so
        // cached and fresh configs are built identically.
        PatternConfig patternConfig = GsonUtil.fromJson(json, PatternConfig.class);
        return patternConfig;
    }

    /**
     * Builds a new Instrument for an id. Every path, including the default, assigns track, which
     * is why the result can be marked NonNull. Each call constructs a separate object, so two
     * tracks made from the same id never share an instance.
     */
    @NonNull
    public Instrument createTrack(int index) {
        Instrument track;
        // Every id from 1 to 220 has its own case, and a switch matches by value, so the order of
        // the cases never changes a result. Java rejects two case labels with the same value at
        // compile time. A new instrument therefore needs an id not already used, and the next free
        // one above this range is 221.
        switch (index) {
            // Ids 1 to 10 are the studio kit, with AccessoryClapPad at 10. Every id is the
            // InstrumentSetting catalog key of the instrument it makes; ids from 204 on are
            // instruments outside the catalog.
            case 1:
                track = new BassDrum1();
                break;
            // Studio classes with ids 204, 205 and 206 are written among ids 1 to 10. They still
            // match only their own numbers, so createTrack(204) gives StudioTom and createTrack(8)
            // gives MidTom3Drum.
            case 2:
                track = new StudioCrash();
                break;
            case 204:
                track = new StudioTom();
                break;
            case 3:
                track = new StudioOpenHiHatPad();
                break;
            case 4:
                track = new StudioClosedHiHatPad();
                break;
            case 5:
                track = new RideStudioDrum();
                break;
            case 6:
                track = new BoldSnarePad();
                break;
            case 7:
                track = new HeavyTom();
                break;
            case 8:
                track = new MidTom3Drum();
                break;
            case 205:
                track = new StudioHighTom();
                break;
            case 206:
                track = new StudioScratch();
                break;
            case 9:
                track = new LowFloorTomDrum();
                break;
            case 10:
                track = new AccessoryClapPad();
                break;
            // Most of the acoustic kit (72 to 79) and acoustic sounds 207 to 209, then the analog
            // kit, ids 11 to 21.
            case 75:
                track = new AcousticLowTom();
                break;
            case 76:
                track = new AcousticSnare();
                break;
            // The acoustic cases here are not in numeric order: 75, 76, 74, 73 and 79 come first,
            // then 72 and 78, with 207 to 209 mixed in. For example, createTrack(73) gives
            // AcousticKick and createTrack(208) gives AcousticKick2.
            case 74:
                track = new AcousticRide();
                break;
            case 73:
                track = new AcousticKick();
                break;
            case 79:
                track = new AcousticOpenHihat();
                break;
            case 207:
                track = new AcousticSnare2();
                break;
            case 72:
                track = new AcousticCrashPad();
                break;
            case 78:
                track = new AcousticClosedHiHatPad();
                break;
            case 208:
                track = new AcousticKick2();
                break;
            case 209:
                track = new AcousticClosedHiHat2Pad();
                break;
            // The analog run fills every id from 11 to 21 with no gap, so a new analog sound
            // cannot take 22, which already starts the melodic group.
            case 11:
                track = new AnalogCymbalDrum();
                break;
            case 12:
                track = new AnalogClap();
                break;
            case 13:
                track = new AnalogKickDrum();
                break;
            case 14:
                track = new AnalogClosedHihat();
                break;
            case 15:
                track = new AnalogOpenhihatDrum();
                break;
            case 16:
                track = new AnalogSnare2Drum();
                break;
            case 17:
                track = new AnalogCowbellDrum();
                break;
            case 18:
                track = new AnalogSnareDrum();
                break;
            case 19:
                track = new AnalogKick2Drum();
                break;
            case 20:
                track = new AnalogClosedHihat2();
                break;
            case 21:
                track = new AnalogClave();
                break;
            // Ids 22 to 35 and 210 to 212 are melodic instruments, not in numeric order by name.
            case 210:
                track = new MelodicTom();
                break;
            // MelodicTom and MelodicTom2 take 210 and 211, outside the 22 to 35 run, and
            // MelodicSynth4Pad takes 212 at the end of this group.
            case 211:
                track = new MelodicTom2();
                break;
            case 26:
                track = new MelodicSynth2Drum();
                break;
            case 25:
                track = new MelodicSynth3Pad();
                break;
            // The number in a class name does not follow its id. For example, 22 gives
            // MelodicEbass2Drum, 34 gives MelodicEBass, 26 gives MelodicSynth2Drum and 25 gives
            // MelodicSynth3Pad. Check the case, not the name, when mapping an id.
            case 22:
                track = new MelodicEbass2Drum();
                break;
            case 23:
                track = new MelodicOrganDrum();
                break;
            case 24:
                track = new MelodicBass3Drum();
                break;
            case 27:
                track = new MelodicBass2Drum();
                break;
            case 28:
                track = new MelodicGuitar2();
                break;
            case 29:
                track = new MelodicBass4Drum();
                break;
            case 30:
                track = new MelodicSynthPad();
                break;
            case 31:
                track = new MelodicGuitar();
                break;
            case 32:
                track = new MelodicHorn2Drum();
                break;
            case 33:
                track = new MelodicBassDrum();
                break;
            case 34:
                track = new MelodicEBass();
                break;
            case 35:
                track = new MelodicHornDrum();
                break;
            case 212:
                track = new MelodicSynth4Pad();
                break;
            // Ids 36 to 46 are the house kit.
            case 36:
                track = new HouseSnarePad();
                break;
            case 37:
                track = new HouseKick2Drum();
                break;
            case 38:
                track = new HouseKick3Drum();
                break;
            case 39:
                track = new HouseTomPad();
                break;
            case 40:
                track = new HouseCrash();
                break;
            case 41:
                track = new HouseClosedHiHat();
                break;
            case 42:
                track = new HouseOpenHiHatPad();
                break;
            case 43:
                track = new HouseClosedHiHat2();
                break;
            case 44:
                track = new HouseSynthPad();
                break;
            case 45:
                track = new HouseClap();
                break;
            // HouseKickDrum sits at 46, while HouseKick2Drum and HouseKick3Drum sit at 37 and 38.
            // The unsuffixed kick therefore has the highest house id.
            case 46:
                track = new HouseKickDrum();
                break;
            // Ids 47 to 54 make the urban classes, one per id with no gap, ending with
            // UrbanTomDrum at 54. The next id, 55, already starts the electro run.
            case 47:
                track = new UrbanClap();
                break;
            case 48:
                track = new UrbanBlip();
                break;
            case 49:
                track = new UrbanKick();
                break;
            case 50:
                track = new UrbanSnareDrum();
                break;
            case 51:
                track = new UrbanPercussionDrum();
                break;
            case 52:
                track = new UrbanOpenHihat();
                break;
            case 53:
                track = new UrbanClosedHihat();
                break;
            case 54:
                track = new UrbanTomDrum();
                break;
            // Ids 55 to 62 make the electro classes in unbroken order, from ElectroOpenHihat at 55
            // to ElectroWood at 62.
            case 55:
                track = new ElectroOpenHihat();
                break;
            case 56:
                track = new ElectroTambourine();
                break;
            case 57:
                track = new ElectroKick();
                break;
            case 58:
                track = new ElectroClapPad();
                break;
            case 59:
                track = new ElectroClave();
                break;
            case 60:
                track = new ElectroClosedHihat();
                break;
            case 61:
                track = new ElectroSnare();
                break;
            case 62:
                track = new ElectroWood();
                break;
            // Ids 63 to 71 make the nine Syber classes. The crash classes are split, with
            // SyberCrash2 at 65 ahead of SyberCrash at 67.
            case 63:
                track = new SyberMidTomDrum();
                break;
            case 64:
                track = new SyberHighTom();
                break;
            case 65:
                track = new SyberCrash2();
                break;
            case 66:
                track = new SyberHihat();
                break;
            case 67:
                track = new SyberCrash();
                break;
            case 68:
                track = new SyberLowTom();
                break;
            case 69:
                track = new SyberSnareDrum();
                break;
            case 70:
                track = new SyberKick();
                break;
            case 71:
                track = new SyberRide();
                break;
            // Id 77 of the acoustic kit, and acoustic sounds 213 to 219.
            case 77:
                track = new AcousticHiTomPad();
                break;
            // With this block, the acoustic classes cover 72 to 79, 207 to 209 and 213 to 219,
            // written in two separate places in the switch. A search for an acoustic id has to
            // look at both places.
            case 213:
                track = new AcousticKick3();
                break;
            case 214:
                track = new AcousticRide2();
                break;
            case 215:
                track = new AcousticLowTom2();
                break;
            case 216:
                track = new AcousticSnare3();
                break;
            case 217:
                track = new AcousticHiTom2Pad();
                break;
            case 218:
                track = new AcousticClosedHiHat3Pad();
                break;
            case 219:
                track = new AcousticOpenHihat2();
                break;
            // Ids 80 to 88 make the metal classes. MetalCrashPad at 84 and MetalCrash2Pad at 86
            // are separate ids, so a pattern that uses both gets two independent tracks.
            case 80:
                track = new MetalRide();
                break;
            case 81:
                track = new MetalKick();
                break;
            case 82:
                track = new MetalSnare();
                break;
            case 83:
                track = new MetalLowTom();
                break;
            case 84:
                track = new MetalCrashPad();
                break;
            case 85:
                track = new MetalHihat();
                break;
            case 86:
                track = new MetalCrash2Pad();
                break;
            case 87:
                track = new MetalHighTom();
                break;
            case 88:
                track = new MetalMidTom();
                break;
            // Ids 89 to 96 make the classic classes, with ClassicCrash2 at 95, one below
            // ClassicCrash at 96.
            case 89:
                track = new ClassicKick();
                break;
            case 90:
                track = new ClassicOpenHihat();
                break;
            case 91:
                track = new ClassicHighTom();
                break;
            case 92:
                track = new ClassicSnare();
                break;
            case 93:
                track = new ClassicClosedHiHatPad();
                break;
            case 94:
                track = new ClassicLowTom();
                break;
            case 95:
                track = new ClassicCrash2();
                break;
            case 96:
                track = new ClassicCrash();
                break;
            // Ids 97 to 104 make the vintage classes, from VintageSnare at 97 to
            // VintageClosehihatDrum at 104.
            case 97:
                track = new VintageSnare();
                break;
            case 98:
                track = new VintageClaveDrum();
                break;
            case 99:
                track = new VintageClapDrum();
                break;
            case 100:
                track = new VintageKick();
                break;
            case 101:
                track = new VintageCowbellDrum();
                break;
            case 102:
                track = new VintageOpenHiHat();
                break;
            case 103:
                track = new VintageTom();
                break;
            case 104:
                track = new VintageClosehihatDrum();
                break;
            // Ids 105 to 112 are the trap kit.
            case 105:
                track = new TrapKick();
                break;
            // TrapCymbalPad at 106 and TrapCrashPad at 112 are different classes on different ids
            // within the trap run.
            case 106:
                track = new TrapCymbalPad();
                break;
            case 107:
                track = new TrapClapDrum();
                break;
            case 108:
                track = new TrapClosedHiHatPad();
                break;
            case 109:
                track = new TrapOpenHihat();
                break;
            case 110:
                track = new TrapChantDrum();
                break;
            case 111:
                track = new TrapSnare();
                break;
            case 112:
                track = new TrapCrashPad();
                break;
            // Ids 113 to 120 make the game classes. Case 120 is written before case 119, which
            // changes nothing: createTrack(119) still gives GameLaserDrum and createTrack(120)
            // gives GamePickupDrum.
            case 113:
                track = new GameExplode();
                break;
            case 114:
                track = new GameCymbal();
                break;
            case 115:
                track = new GameSnarePad();
                break;
            case 116:
                track = new GameBlip();
                break;
            case 117:
                track = new GameCoin();
                break;
            case 118:
                track = new GameJumpDrum();
                break;
            case 120:
                track = new GamePickupDrum();
                break;
            case 119:
                track = new GameLaserDrum();
                break;
            // Ids 121 to 128 make the eight scratch classes, and the digit in a class name does
            // not follow its id. For example, 121 gives Scratch8Pad, 124 gives Scratch4Drum, 125
            // gives Scratch5Drum and 126 gives Scratch1. StudioScratch is at 206, outside this
            // run.
            case 121:
                track = new Scratch8Pad();
                break;
            case 122:
                track = new Scratch7Pad();
                break;
            case 123:
                track = new Scratch6Pad();
                break;
            case 124:
                track = new Scratch4Drum();
                break;
            case 125:
                track = new Scratch5Drum();
                break;
            case 126:
                track = new Scratch1();
                break;
            case 127:
                track = new Scratch2Drum();
                break;
            case 128:
                track = new Scratch3Drum();
                break;
            // Ids 129 to 137 make the rock classes. RockCrash2Drum is at 129, ahead of
            // RockCrashDrum at 133.
            case 129:
                track = new RockCrash2Drum();
                break;
            case 130:
                track = new RockHitomDrum();
                break;
            case 131:
                track = new RockMidtomDrum();
                break;
            case 132:
                track = new RockHihatDrum();
                break;
            case 133:
                track = new RockCrashDrum();
                break;
            case 134:
                track = new RockLotomDrum();
                break;
            case 135:
                track = new RockKickDrum();
                break;
            case 136:
                track = new RockSnare();
                break;
            case 137:
                track = new RockRide();
                break;
            // Ids 138 to 153 make sixteen hip hop classes, the largest unbroken run in the switch.
            // The numbered kicks run against their ids: HiphopKick4 is at 138, HiphopKick3 at 140,
            // HiphopKick2 at 142 and HiphopKick at 147.
            case 138:
                track = new HiphopKick4();
                break;
            case 139:
                track = new HiphopSnareDrum();
                break;
            case 140:
                track = new HiphopKick3();
                break;
            case 141:
                track = new HiphopOpenHihat2Drum();
                break;
            case 142:
                track = new HiphopKick2();
                break;
            case 143:
                track = new HiphopSnare2Drum();
                break;
            case 144:
                track = new HiphopSnare3Drum();
                break;
            case 145:
                track = new HiphopShakeDrum();
                break;
            case 146:
                track = new HiphopTomDrum();
                break;
            case 147:
                track = new HiphopKick();
                break;
            case 148:
                track = new HiphopClosedHihat2();
                break;
            case 149:
                track = new HiphopOpenHihatDrum();
                break;
            case 150:
                track = new HiphopClosedHihat3();
                break;
            case 151:
                track = new HipHopClapPad();
                break;
            case 152:
                track = new HiphopSnapDrum();
                break;
            case 153:
                track = new HiphopClosedHihat();
                break;
            // Ids 154 to 162 make the djembe classes, with DjembeCrash at 155 and DjembeCrash2 at
            // 160.
            case 154:
                track = new DjembeSnarePad();
                break;
            case 155:
                track = new DjembeCrash();
                break;
            case 156:
                track = new DjembeClosedHiHat();
                break;
            case 157:
                track = new DjembeLowTomDrum();
                break;
            case 158:
                track = new DjembeKickDrum();
                break;
            case 159:
                track = new DjembeRidePad();
                break;
            case 160:
                track = new DjembeCrash2();
                break;
            case 161:
                track = new DjembeHighTomDrum();
                break;
            case 162:
                track = new DjembeMidTomPad();
                break;
            // Ids 163 to 170 are the breakbeat kit, with OpenHiHatDrum at 169.
            case 163:
                track = new BreakbeatSnarePad();
                break;
            // OpenHiHatDrum at 169 is written second and case 164 near the end, but only the value
            // matters. For example, createTrack(164) gives BreakbeatKickDrum and createTrack(170)
            // gives BreakbeatCowbell.
            case 169:
                track = new OpenHiHatDrum();
                break;
            case 165:
                track = new BreakbeatClosedHiHat();
                break;
            case 166:
                track = new BreakbeatClap();
                break;
            case 167:
                track = new BreakbeatTambourinePad();
                break;
            case 164:
                track = new BreakbeatKickDrum();
                break;
            case 168:
                track = new BreakbeatRimshotDrum();
                break;
            case 170:
                track = new BreakbeatCowbell();
                break;
            // Ids 171 to 178 make the funk classes, from FunkClosedHihatDrum at 171 to
            // FunkShakeDrum at 178.
            case 171:
                track = new FunkClosedHihatDrum();
                break;
            case 172:
                track = new FunkRimshotDrum();
                break;
            case 173:
                track = new FunkTimbrelDrum();
                break;
            case 174:
                track = new FunkOpenHihatDrum();
                break;
            case 175:
                track = new FunkKickDrum();
                break;
            case 176:
                track = new FunkSnareDrum();
                break;
            case 177:
                track = new FunkClapDrum();
                break;
            case 178:
                track = new FunkShakeDrum();
                break;
            // Ids 179 to 186 and 220 are the crunk kit.
            case 180:
                track = new CrunkKickDrum();
                break;
            case 179:
                track = new CrunkPercDrum();
                break;
            // CrunkKick2Drum at 220 sits apart from CrunkKickDrum at 180, so the two kicks have
            // different ids within the same kit.
            case 220:
                track = new CrunkKick2Drum();
                break;
            case 181:
                track = new CrunkSnareDrum();
                break;
            case 182:
                track = new CrunkClapDrum();
                break;
            case 183:
                track = new CrunkTom();
                break;
            case 184:
                track = new CrunkFxDrum();
                break;
            case 185:
                track = new CrunkCloseHihatDrum();
                break;
            case 186:
                track = new CrunkSynthDrum();
                break;
            // Ids 187 to 194 make the techno classes, with TechnoBassDrum at 189 and
            // TechnoKickDrum at 191 as separate ids.
            case 187:
                track = new TechnoSynth();
                break;
            case 188:
                track = new TechnoClosehihatDrum();
                break;
            case 189:
                track = new TechnoBassDrum();
                break;
            case 190:
                track = new TechnoOpenHiHat();
                break;
            case 191:
                track = new TechnoKickDrum();
                break;
            case 192:
                track = new TechnoClapDrum();
                break;
            case 193:
                track = new TechnoSnare();
                break;
            case 194:
                track = new TechnoBlipDrum();
                break;
            // Ids 195 to 203 are the jazz kit.
            case 195:
                track = new JazzHighTom();
                break;
            case 196:
                track = new JazzOpenHihat();
                break;
            case 197:
                track = new JazzKick();
                break;
            case 198:
                track = new JazzRideDrum();
                break;
            case 199:
                track = new JazzLowTom();
                break;
            case 200:
                track = new JazzMidTomDrum();
                break;
            case 201:
                track = new JazzCrash();
                break;
            case 202:
                track = new JazzCrash2();
                break;
            case 203:
                track = new JazzSnareDrum();
                break;
            // Unknown ids, including 0, negatives and anything above 220, fall back to the same
            // instrument as id 1, so a bad id plays a bass drum instead of failing.
            default:
                track = new BassDrum1();
                break;
        }
        return track;
    }

    public void reset(int posIndex) {
    }
}
