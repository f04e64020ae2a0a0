/*
 * Builds a fixed lookup table from part-name strings to sets of Unisim constants, once, in the
 * static initializer that runs when PartUnisimTable is first initialized. The initializer first
 * fills fifty local HashSets, unisim0 to unisim49, from literal arrays, and then creates a HashMap
 * that binds each part name to one of those sets. Many part names are bound to the very same set
 * instance, so the table holds far fewer sets than keys. Callers read the public static
 * unisimsByPart map directly, typically with get(partName) followed by contains(unisim) on the
 * result; a name that is not in the map yields null, not an empty set. The map and every set are
 * ordinary mutable collections, so a change made through one part's set is seen by every part that
 * shares that instance.
 */
package com.ellarel.rapidwright.device;

import com.ellarel.rapidwright.design.Unisim;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Holds no instance state: all data lives in the static field, so the class is used only through
 * PartUnisimTable.unisimsByPart. No constructor is declared, so Java supplies the implicit public
 * no-argument one, but an instance gives access to nothing extra. The final modifier blocks
 * subclassing. Java runs class initialization, including the static block below, to completion
 * before any thread can read the field, so a reader never sees a half-built map.
 */
public final class PartUnisimTable {
    /** Unisim primitives available on each part, keyed by part name. */
    public static Map<String,HashSet<Unisim>> unisimsByPart;

    static {
        // The set shared by the keys "xc7vx330t" and "xq7vx330t". Its members include
        // GTHE2_CHANNEL, GTHE2_COMMON, IBUFDS_GTE2, PCIE_3_0, IDELAYE2_FINEDELAY,
        // ODELAYE2_FINEDELAY, OBUFTDS_DCIEN, OBUFT_DCIEN, IBUFDS_INTERMDISABLE_INT,
        // IBUF_INTERMDISABLE and ZHOLD_DELAY. If the last three are removed, the remaining
        // contents are exactly those of unisim17, so an edit meant for both groups of parts has to
        // be made in both literals. Like every unisimN, this is a local of the static block: after
        // the block ends it can be reached only through the map values.
        HashSet<Unisim> unisim0 = new HashSet<>();
        // Collections.addAll passes each array element to add in turn. A constant listed twice
        // would be stored once, and the boolean result is ignored. The array order is only the
        // order of insertion: HashSet iteration does not follow it, so code that needs a stable
        // order must sort what it reads. Every later set in this block is filled the same way,
        // from its own new array.
        Collections.addAll(unisim0, new Unisim[]{Unisim.AND2B1L, Unisim.AUTOBUF, Unisim.BSCANE2, Unisim.BUF, Unisim.BUFG, Unisim.BUFGCE,
                Unisim.BUFGCTRL, Unisim.BUFGMUX, Unisim.BUFH, Unisim.BUFHCE, Unisim.BUFIO, Unisim.BUFMR, Unisim.BUFMRCE,
                Unisim.BUFR, Unisim.CAPTUREE2, Unisim.CARRY4, Unisim.CFGLUT5, Unisim.DCIRESET, Unisim.DNA_PORT,
                Unisim.DSP48E1, Unisim.EFUSE_USR, Unisim.FDCE, Unisim.FDPE, Unisim.FDRE, Unisim.FDSE, Unisim.FIFO18E1,
                Unisim.FIFO36E1, Unisim.FRAME_ECCE2, Unisim.GND, Unisim.GTHE2_CHANNEL, Unisim.GTHE2_COMMON, Unisim.IBUF,
                Unisim.IBUFDS, Unisim.IBUFDS_DIFF_OUT, Unisim.IBUFDS_GTE2, Unisim.IBUFDS_IBUFDISABLE_INT,
                Unisim.IBUFDS_INTERMDISABLE_INT, Unisim.IBUF_IBUFDISABLE, Unisim.IBUF_INTERMDISABLE, Unisim.ICAPE2,
                Unisim.IDDR, Unisim.IDDR_2CLK, Unisim.IDELAYCTRL, Unisim.IDELAYE2, Unisim.IDELAYE2_FINEDELAY,
                Unisim.INV, Unisim.IN_FIFO, Unisim.ISERDESE2, Unisim.KEEPER, Unisim.LDCE, Unisim.LDPE, Unisim.LUT1,
                Unisim.LUT2, Unisim.LUT3, Unisim.LUT4, Unisim.LUT5, Unisim.LUT6, Unisim.MMCME2_ADV, Unisim.MMCME2_BASE,
                Unisim.MUXCY, Unisim.MUXF7, Unisim.MUXF8, Unisim.OBUF, Unisim.OBUFDS, Unisim.OBUFT, Unisim.OBUFTDS,
                Unisim.OBUFTDS_DCIEN, Unisim.OBUFT_DCIEN, Unisim.ODDR, Unisim.ODELAYE2, Unisim.ODELAYE2_FINEDELAY,
                Unisim.OR2L, Unisim.OSERDESE2, Unisim.OUT_FIFO, Unisim.PCIE_3_0, Unisim.PHASER_IN, Unisim.PHASER_IN_PHY,
                Unisim.PHASER_OUT, Unisim.PHASER_OUT_PHY, Unisim.PHASER_REF, Unisim.PHY_CONTROL, Unisim.PLLE2_ADV,
                Unisim.PLLE2_BASE, Unisim.PULLDOWN, Unisim.PULLUP, Unisim.RAMB18E1, Unisim.RAMB36E1, Unisim.RAMD32,
                Unisim.RAMD64E, Unisim.RAMS32, Unisim.RAMS64E, Unisim.SRL16E, Unisim.SRLC16E, Unisim.SRLC32E,
                Unisim.STARTUPE2, Unisim.USR_ACCESSE2, Unisim.VCC, Unisim.XADC, Unisim.XORCY, Unisim.ZHOLD_DELAY});

        // The set for "xcvu440" and "xcvu440_CIV". It pairs GTHE3_CHANNEL and GTHE3_COMMON with
        // IBUFDS_GTE3, OBUFDS_GTE3, OBUFDS_GTE3_ADV, MMCME3_ADV, PLLE3_ADV, FRAME_ECCE3, PCIE_3_1,
        // SYSMONE1 and CMAC. It has no IDDRE1. Removing CMAC gives the contents of unisim18.
        // Adding GTYE3_CHANNEL, GTYE3_COMMON and ILKN gives the contents of unisim24.
        HashSet<Unisim> unisim1 = new HashSet<>();
        Collections.addAll(unisim1, new Unisim[]{Unisim.AND2B1L, Unisim.BITSLICE_CONTROL, Unisim.BSCANE2, Unisim.BUFCE_LEAF,
                Unisim.BUFCE_ROW, Unisim.BUFGCE, Unisim.BUFGCE_DIV, Unisim.BUFGCTRL, Unisim.BUFG_GT,
                Unisim.BUFG_GT_SYNC, Unisim.CARRY8, Unisim.CFGLUT5, Unisim.CMAC, Unisim.DCIRESET, Unisim.DIFFINBUF,
                Unisim.DNA_PORTE2, Unisim.DSP_ALU, Unisim.DSP_A_B_DATA, Unisim.DSP_C_DATA, Unisim.DSP_MULTIPLIER,
                Unisim.DSP_M_DATA, Unisim.DSP_OUTPUT, Unisim.DSP_PREADD, Unisim.DSP_PREADD_DATA, Unisim.EFUSE_USR,
                Unisim.FDCE, Unisim.FDPE, Unisim.FDRE, Unisim.FDSE, Unisim.FIFO18E2, Unisim.FIFO36E2,
                Unisim.FRAME_ECCE3, Unisim.GND, Unisim.GTHE3_CHANNEL, Unisim.GTHE3_COMMON, Unisim.HARD_SYNC,
                Unisim.HPIO_VREF, Unisim.IBUFCTRL, Unisim.IBUFDS_GTE3, Unisim.IBUF_ANALOG, Unisim.ICAPE3,
                Unisim.IDELAYCTRL, Unisim.IDELAYE3, Unisim.INBUF, Unisim.INV, Unisim.ISERDESE3, Unisim.KEEPER,
                Unisim.LDCE, Unisim.LDPE, Unisim.LUT1, Unisim.LUT2, Unisim.LUT3, Unisim.LUT4, Unisim.LUT5, Unisim.LUT6,
                Unisim.MASTER_JTAG, Unisim.MMCME3_ADV, Unisim.MUXF7, Unisim.MUXF8, Unisim.MUXF9, Unisim.OBUF,
                Unisim.OBUFDS, Unisim.OBUFDS_GTE3, Unisim.OBUFDS_GTE3_ADV, Unisim.OBUFT, Unisim.OBUFTDS,
                Unisim.OBUFTDS_DCIEN, Unisim.OBUFT_DCIEN, Unisim.ODELAYE3, Unisim.OR2L, Unisim.OSERDESE3,
                Unisim.PCIE_3_1, Unisim.PLLE3_ADV, Unisim.PULLDOWN, Unisim.PULLUP, Unisim.RAMB18E2, Unisim.RAMB36E2,
                Unisim.RAMD32, Unisim.RAMD64E, Unisim.RAMS32, Unisim.RAMS64E, Unisim.RAMS64E1, Unisim.RIU_OR,
                Unisim.RXTX_BITSLICE, Unisim.RX_BITSLICE, Unisim.SRL16E, Unisim.SRLC16E, Unisim.SRLC32E,
                Unisim.STARTUPE3, Unisim.SYSMONE1, Unisim.TX_BITSLICE, Unisim.TX_BITSLICE_TRI, Unisim.USR_ACCESSE2,
                Unisim.VCC});

        // The set for "xcu26", "xcvu23p", "xcvu23p_CIV", "xcku19p", "xcku19p_CIV" and "xcux35".
        // Next to GTYE4_CHANNEL and GTYE4_COMMON it holds GTM_DUAL, IBUFDS_GTM, OBUFDS_GTM and
        // OBUFDS_GTM_ADV, along with PCIE4CE4, RAMD32M64, URAM288 and URAM288_BASE. unisim26 adds
        // the three HBM_* entries and ILKNE4 and drops RAMD32M64. unisim29 adds ILKNE4 and has
        // PCIE40E4 where this set has PCIE4CE4.
        HashSet<Unisim> unisim2 = new HashSet<>();
        Collections.addAll(unisim2, new Unisim[]{Unisim.AND2B1L, Unisim.BITSLICE_CONTROL, Unisim.BSCANE2, Unisim.BUFCE_LEAF,
                Unisim.BUFCE_ROW, Unisim.BUFGCE, Unisim.BUFGCE_DIV, Unisim.BUFGCTRL, Unisim.BUFG_GT,
                Unisim.BUFG_GT_SYNC, Unisim.CARRY8, Unisim.CFGLUT5, Unisim.CMACE4, Unisim.DCIRESET, Unisim.DIFFINBUF,
                Unisim.DNA_PORTE2, Unisim.DPHY_DIFFINBUF, Unisim.DSP_ALU, Unisim.DSP_A_B_DATA, Unisim.DSP_C_DATA,
                Unisim.DSP_MULTIPLIER, Unisim.DSP_M_DATA, Unisim.DSP_OUTPUT, Unisim.DSP_PREADD, Unisim.DSP_PREADD_DATA,
                Unisim.EFUSE_USR, Unisim.FDCE, Unisim.FDPE, Unisim.FDRE, Unisim.FDSE, Unisim.FIFO18E2, Unisim.FIFO36E2,
                Unisim.FRAME_ECCE4, Unisim.GND, Unisim.GTM_DUAL, Unisim.GTYE4_CHANNEL, Unisim.GTYE4_COMMON,
                Unisim.HARD_SYNC, Unisim.HPIO_VREF, Unisim.IBUFCTRL, Unisim.IBUFDS_GTE4, Unisim.IBUFDS_GTM,
                Unisim.IBUF_ANALOG, Unisim.ICAPE3, Unisim.IDDRE1, Unisim.IDELAYCTRL, Unisim.IDELAYE3, Unisim.INBUF,
                Unisim.INV, Unisim.ISERDESE3, Unisim.KEEPER, Unisim.LDCE, Unisim.LDPE, Unisim.LUT1, Unisim.LUT2,
                Unisim.LUT3, Unisim.LUT4, Unisim.LUT5, Unisim.LUT6, Unisim.MASTER_JTAG, Unisim.MMCME4_ADV, Unisim.MUXF7,
                Unisim.MUXF8, Unisim.MUXF9, Unisim.OBUF, Unisim.OBUFDS, Unisim.OBUFDS_DPHY, Unisim.OBUFDS_GTE4,
                Unisim.OBUFDS_GTE4_ADV, Unisim.OBUFDS_GTM, Unisim.OBUFDS_GTM_ADV, Unisim.OBUFT, Unisim.OBUFTDS,
                Unisim.OBUFTDS_DCIEN, Unisim.OBUFT_DCIEN, Unisim.ODELAYE3, Unisim.OR2L, Unisim.OSERDESE3,
                Unisim.PCIE4CE4, Unisim.PLLE4_ADV, Unisim.PULLDOWN, Unisim.PULLUP, Unisim.RAMB18E2, Unisim.RAMB36E2,
                Unisim.RAMD32, Unisim.RAMD32M64, Unisim.RAMD64E, Unisim.RAMS32, Unisim.RAMS64E, Unisim.RAMS64E1,
                Unisim.RIU_OR, Unisim.RXTX_BITSLICE, Unisim.RX_BITSLICE, Unisim.SRL16E, Unisim.SRLC16E, Unisim.SRLC32E,
                Unisim.STARTUPE3, Unisim.SYSMONE4, Unisim.TX_BITSLICE, Unisim.TX_BITSLICE_TRI, Unisim.URAM288,
                Unisim.URAM288_BASE, Unisim.USR_ACCESSE2, Unisim.VCC});

        // The set for "xc7s75", "xc7s100", "xa7s75" and "xa7s100". It equals unisim12 without
        // GTPE2_CHANNEL, GTPE2_COMMON, IBUFDS_GTE2 and PCIE_2_1, so it has no GT or PCIE constant
        // at all, while it keeps XADC and ZHOLD_DELAY. unisim36 is this list minus XADC. unisim33
        // is this list plus BIBUF and PS7.
        HashSet<Unisim> unisim3 = new HashSet<>();
        Collections.addAll(unisim3, new Unisim[]{Unisim.AND2B1L, Unisim.AUTOBUF, Unisim.BSCANE2, Unisim.BUF, Unisim.BUFG, Unisim.BUFGCE,
                Unisim.BUFGCTRL, Unisim.BUFGMUX, Unisim.BUFH, Unisim.BUFHCE, Unisim.BUFIO, Unisim.BUFMR, Unisim.BUFMRCE,
                Unisim.BUFR, Unisim.CAPTUREE2, Unisim.CARRY4, Unisim.CFGLUT5, Unisim.DCIRESET, Unisim.DNA_PORT,
                Unisim.DSP48E1, Unisim.EFUSE_USR, Unisim.FDCE, Unisim.FDPE, Unisim.FDRE, Unisim.FDSE, Unisim.FIFO18E1,
                Unisim.FIFO36E1, Unisim.FRAME_ECCE2, Unisim.GND, Unisim.IBUF, Unisim.IBUFDS, Unisim.IBUFDS_DIFF_OUT,
                Unisim.IBUFDS_IBUFDISABLE_INT, Unisim.IBUFDS_INTERMDISABLE_INT, Unisim.IBUF_IBUFDISABLE,
                Unisim.IBUF_INTERMDISABLE, Unisim.ICAPE2, Unisim.IDDR, Unisim.IDDR_2CLK, Unisim.IDELAYCTRL,
                Unisim.IDELAYE2, Unisim.INV, Unisim.IN_FIFO, Unisim.ISERDESE2, Unisim.KEEPER, Unisim.LDCE, Unisim.LDPE,
                Unisim.LUT1, Unisim.LUT2, Unisim.LUT3, Unisim.LUT4, Unisim.LUT5, Unisim.LUT6, Unisim.MMCME2_ADV,
                Unisim.MMCME2_BASE, Unisim.MUXCY, Unisim.MUXF7, Unisim.MUXF8, Unisim.OBUF, Unisim.OBUFDS, Unisim.OBUFT,
                Unisim.OBUFTDS, Unisim.ODDR, Unisim.OR2L, Unisim.OSERDESE2, Unisim.OUT_FIFO, Unisim.PHASER_IN,
                Unisim.PHASER_IN_PHY, Unisim.PHASER_OUT, Unisim.PHASER_OUT_PHY, Unisim.PHASER_REF, Unisim.PHY_CONTROL,
                Unisim.PLLE2_ADV, Unisim.PLLE2_BASE, Unisim.PULLDOWN, Unisim.PULLUP, Unisim.RAMB18E1, Unisim.RAMB36E1,
                Unisim.RAMD32, Unisim.RAMD64E, Unisim.RAMS32, Unisim.RAMS64E, Unisim.SRL16E, Unisim.SRLC16E,
                Unisim.SRLC32E, Unisim.STARTUPE2, Unisim.USR_ACCESSE2, Unisim.VCC, Unisim.XADC, Unisim.XORCY,
                Unisim.ZHOLD_DELAY});

        // The set for "xczu2eg", "xczu2cg", "xczu3eg", "xczu3cg", "xqzu3eg", "xazu2eg", "xazu3eg"
        // and "xck24". It has BUFG_PS and PS8 but no BUFG_GT, no GT transceiver constant, no PCIE
        // constant and no URAM constant. It equals unisim35 plus RAMD32M64. So
        // contains(Unisim.RAMD32M64) is the query that separates these keys from "xczu1eg",
        // "xczu1cg" and "xazu1eg".
        HashSet<Unisim> unisim4 = new HashSet<>();
        Collections.addAll(unisim4, new Unisim[]{Unisim.AND2B1L, Unisim.BITSLICE_CONTROL, Unisim.BSCANE2, Unisim.BUFCE_LEAF,
                Unisim.BUFCE_ROW, Unisim.BUFGCE, Unisim.BUFGCE_DIV, Unisim.BUFGCTRL, Unisim.BUFG_PS, Unisim.CARRY8,
                Unisim.CFGLUT5, Unisim.DCIRESET, Unisim.DIFFINBUF, Unisim.DNA_PORTE2, Unisim.DPHY_DIFFINBUF,
                Unisim.DSP_ALU, Unisim.DSP_A_B_DATA, Unisim.DSP_C_DATA, Unisim.DSP_MULTIPLIER, Unisim.DSP_M_DATA,
                Unisim.DSP_OUTPUT, Unisim.DSP_PREADD, Unisim.DSP_PREADD_DATA, Unisim.EFUSE_USR, Unisim.FDCE,
                Unisim.FDPE, Unisim.FDRE, Unisim.FDSE, Unisim.FIFO18E2, Unisim.FIFO36E2, Unisim.FRAME_ECCE4, Unisim.GND,
                Unisim.HARD_SYNC, Unisim.HPIO_VREF, Unisim.IBUFCTRL, Unisim.IBUF_ANALOG, Unisim.ICAPE3, Unisim.IDDRE1,
                Unisim.IDELAYCTRL, Unisim.IDELAYE3, Unisim.INBUF, Unisim.INV, Unisim.ISERDESE3, Unisim.KEEPER,
                Unisim.LDCE, Unisim.LDPE, Unisim.LUT1, Unisim.LUT2, Unisim.LUT3, Unisim.LUT4, Unisim.LUT5, Unisim.LUT6,
                Unisim.MASTER_JTAG, Unisim.MMCME4_ADV, Unisim.MUXF7, Unisim.MUXF8, Unisim.MUXF9, Unisim.OBUF,
                Unisim.OBUFDS, Unisim.OBUFDS_DPHY, Unisim.OBUFT, Unisim.OBUFTDS, Unisim.OBUFTDS_DCIEN,
                Unisim.OBUFT_DCIEN, Unisim.ODELAYE3, Unisim.OR2L, Unisim.OSERDESE3, Unisim.PLLE4_ADV, Unisim.PS8,
                Unisim.PULLDOWN, Unisim.PULLUP, Unisim.RAMB18E2, Unisim.RAMB36E2, Unisim.RAMD32, Unisim.RAMD32M64,
                Unisim.RAMD64E, Unisim.RAMS32, Unisim.RAMS64E, Unisim.RAMS64E1, Unisim.RIU_OR, Unisim.RXTX_BITSLICE,
                Unisim.RX_BITSLICE, Unisim.SRL16E, Unisim.SRLC16E, Unisim.SRLC32E, Unisim.STARTUPE3, Unisim.SYSMONE4,
                Unisim.TX_BITSLICE, Unisim.TX_BITSLICE_TRI, Unisim.USR_ACCESSE2, Unisim.VCC});

        // The set for "xcve2602", "xcve2802", "xcvc2602" and "xcvc2802". It has no CARRY8, MUXF7
        // or INV entry. In their place it carries LOOKAHEAD8, LUTCY1 and LUTCY2, the NOC_* and
        // MBUFG* constants, PS9 and the *E5 memories. Its own mix is CPM5, GTYP_QUAD, PCIE50E5,
        // NOC_NCRB, BUFG_HM, MBUFG_HM and six *_INTERMDISABLE input and I/O buffers, with no
        // GTME5_QUAD or DCMAC entry.
        HashSet<Unisim> unisim5 = new HashSet<>();
        Collections.addAll(unisim5, new Unisim[]{Unisim.AND2B1L, Unisim.BUFDIV_LEAF, Unisim.BUFGCE, Unisim.BUFGCE_DIV, Unisim.BUFGCTRL,
                Unisim.BUFG_FABRIC, Unisim.BUFG_GT, Unisim.BUFG_GT_SYNC, Unisim.BUFG_HM, Unisim.BUFG_PS,
                Unisim.CLOCK_MOD_CLE_FF, Unisim.CLOCK_MOD_CLE_IMR, Unisim.CLOCK_MOD_IRI_FF, Unisim.CLOCK_MOD_IRI_IMR,
                Unisim.CPM5, Unisim.DDRMC, Unisim.DDRMC_RIU, Unisim.DPLL, Unisim.DSP_ALUADD, Unisim.DSP_ALUMUX,
                Unisim.DSP_ALUREG, Unisim.DSP_A_B_DATA58, Unisim.DSP_CPLX_STAGE0, Unisim.DSP_CPLX_STAGE1,
                Unisim.DSP_C_DATA58, Unisim.DSP_FPA_CREG, Unisim.DSP_FPA_OPM_REG, Unisim.DSP_FPM_PIPEREG,
                Unisim.DSP_FPM_STAGE0, Unisim.DSP_FPM_STAGE1, Unisim.DSP_FP_ADDER, Unisim.DSP_FP_INMUX,
                Unisim.DSP_FP_INREG, Unisim.DSP_FP_OUTPUT, Unisim.DSP_FP_SRCMX_OPTINV, Unisim.DSP_MULTIPLIER58,
                Unisim.DSP_M_DATA58, Unisim.DSP_OUTPUT58, Unisim.DSP_PATDET, Unisim.DSP_PREADD58,
                Unisim.DSP_PREADD_DATA58, Unisim.DSP_SRCMX_OPTINV, Unisim.FDCE, Unisim.FDPE, Unisim.FDRE, Unisim.FDSE,
                Unisim.GND, Unisim.GTYP_QUAD, Unisim.IBUF, Unisim.IBUFDS, Unisim.IBUFDSE3, Unisim.IBUFDS_DIFF_OUT,
                Unisim.IBUFDS_DIFF_OUT_IBUFDISABLE, Unisim.IBUFDS_DIFF_OUT_INTERMDISABLE, Unisim.IBUFDS_DPHY,
                Unisim.IBUFDS_GTE5, Unisim.IBUFDS_IBUFDISABLE, Unisim.IBUFDS_INTERMDISABLE, Unisim.IBUFE3,
                Unisim.IBUF_IBUFDISABLE, Unisim.IBUF_INTERMDISABLE, Unisim.IDDRE1, Unisim.IDELAYE5, Unisim.IMC_FF,
                Unisim.IMI_FF, Unisim.IOBUF, Unisim.IOBUFDS, Unisim.IOBUFDSE3, Unisim.IOBUFDS_COMP,
                Unisim.IOBUFDS_DCIEN, Unisim.IOBUFDS_DIFF_OUT, Unisim.IOBUFDS_DIFF_OUT_DCIEN,
                Unisim.IOBUFDS_DIFF_OUT_INTERMDISABLE, Unisim.IOBUFDS_INTERMDISABLE, Unisim.IOBUFE3, Unisim.IOBUF_DCIEN,
                Unisim.IOBUF_INTERMDISABLE, Unisim.KEEPER, Unisim.LCLK_DELAY, Unisim.LDCE, Unisim.LDPE,
                Unisim.LOOKAHEAD8, Unisim.LUT1, Unisim.LUT2, Unisim.LUT3, Unisim.LUT4, Unisim.LUT5, Unisim.LUT6,
                Unisim.LUTCY1, Unisim.LUTCY2, Unisim.MBUFGCE, Unisim.MBUFGCE_DIV, Unisim.MBUFGCTRL, Unisim.MBUFG_GT,
                Unisim.MBUFG_HM, Unisim.MBUFG_PS, Unisim.MMCME5, Unisim.MRMAC, Unisim.NOC_NCRB, Unisim.NOC_NMU128,
                Unisim.NOC_NMU512, Unisim.NOC_NPS5555, Unisim.NOC_NPS_VNOC, Unisim.NOC_NSU128, Unisim.NOC_NSU512,
                Unisim.NPI_NIR, Unisim.OBUF, Unisim.OBUFDS, Unisim.OBUFDS_COMP, Unisim.OBUFDS_DPHY,
                Unisim.OBUFDS_DPHY_COMP, Unisim.OBUFDS_GTE5, Unisim.OBUFDS_GTE5_ADV, Unisim.OBUFT, Unisim.OBUFTDS,
                Unisim.OBUFTDS_COMP, Unisim.ODDRE1, Unisim.ODELAYE5, Unisim.OR2L, Unisim.PCIE50E5, Unisim.PS9,
                Unisim.PULLDOWN, Unisim.PULLUP, Unisim.PVT_SAS, Unisim.RAMB18E5_INT, Unisim.RAMB36E5_INT, Unisim.RAMD32,
                Unisim.RAMD32M64, Unisim.RAMD64E5, Unisim.RAMS32, Unisim.RAMS64E5, Unisim.SRL16E, Unisim.SRLC16E,
                Unisim.SRLC32E, Unisim.URAM288E5, Unisim.URAM288E5_BASE, Unisim.VCC, Unisim.XPHY, Unisim.XPIO_VREF,
                Unisim.XPLL});

        // The set bound only to "xcvm1102". It is unisim5 without CPM5 and NOC_NCRB and with XRAM
        // added. Its literal lists the same constants as unisim25, but the two are separate
        // HashSet objects, so a change to one at run time leaves the other untouched.
        HashSet<Unisim> unisim6 = new HashSet<>();
        Collections.addAll(unisim6, new Unisim[]{Unisim.AND2B1L, Unisim.BUFDIV_LEAF, Unisim.BUFGCE, Unisim.BUFGCE_DIV, Unisim.BUFGCTRL,
                Unisim.BUFG_FABRIC, Unisim.BUFG_GT, Unisim.BUFG_GT_SYNC, Unisim.BUFG_HM, Unisim.BUFG_PS,
                Unisim.CLOCK_MOD_CLE_FF, Unisim.CLOCK_MOD_CLE_IMR, Unisim.CLOCK_MOD_IRI_FF, Unisim.CLOCK_MOD_IRI_IMR,
                Unisim.DDRMC, Unisim.DDRMC_RIU, Unisim.DPLL, Unisim.DSP_ALUADD, Unisim.DSP_ALUMUX, Unisim.DSP_ALUREG,
                Unisim.DSP_A_B_DATA58, Unisim.DSP_CPLX_STAGE0, Unisim.DSP_CPLX_STAGE1, Unisim.DSP_C_DATA58,
                Unisim.DSP_FPA_CREG, Unisim.DSP_FPA_OPM_REG, Unisim.DSP_FPM_PIPEREG, Unisim.DSP_FPM_STAGE0,
                Unisim.DSP_FPM_STAGE1, Unisim.DSP_FP_ADDER, Unisim.DSP_FP_INMUX, Unisim.DSP_FP_INREG,
                Unisim.DSP_FP_OUTPUT, Unisim.DSP_FP_SRCMX_OPTINV, Unisim.DSP_MULTIPLIER58, Unisim.DSP_M_DATA58,
                Unisim.DSP_OUTPUT58, Unisim.DSP_PATDET, Unisim.DSP_PREADD58, Unisim.DSP_PREADD_DATA58,
                Unisim.DSP_SRCMX_OPTINV, Unisim.FDCE, Unisim.FDPE, Unisim.FDRE, Unisim.FDSE, Unisim.GND,
                Unisim.GTYP_QUAD, Unisim.IBUF, Unisim.IBUFDS, Unisim.IBUFDSE3, Unisim.IBUFDS_DIFF_OUT,
                Unisim.IBUFDS_DIFF_OUT_IBUFDISABLE, Unisim.IBUFDS_DIFF_OUT_INTERMDISABLE, Unisim.IBUFDS_DPHY,
                Unisim.IBUFDS_GTE5, Unisim.IBUFDS_IBUFDISABLE, Unisim.IBUFDS_INTERMDISABLE, Unisim.IBUFE3,
                Unisim.IBUF_IBUFDISABLE, Unisim.IBUF_INTERMDISABLE, Unisim.IDDRE1, Unisim.IDELAYE5, Unisim.IMC_FF,
                Unisim.IMI_FF, Unisim.IOBUF, Unisim.IOBUFDS, Unisim.IOBUFDSE3, Unisim.IOBUFDS_COMP,
                Unisim.IOBUFDS_DCIEN, Unisim.IOBUFDS_DIFF_OUT, Unisim.IOBUFDS_DIFF_OUT_DCIEN,
                Unisim.IOBUFDS_DIFF_OUT_INTERMDISABLE, Unisim.IOBUFDS_INTERMDISABLE, Unisim.IOBUFE3, Unisim.IOBUF_DCIEN,
                Unisim.IOBUF_INTERMDISABLE, Unisim.KEEPER, Unisim.LCLK_DELAY, Unisim.LDCE, Unisim.LDPE,
                Unisim.LOOKAHEAD8, Unisim.LUT1, Unisim.LUT2, Unisim.LUT3, Unisim.LUT4, Unisim.LUT5, Unisim.LUT6,
                Unisim.LUTCY1, Unisim.LUTCY2, Unisim.MBUFGCE, Unisim.MBUFGCE_DIV, Unisim.MBUFGCTRL, Unisim.MBUFG_GT,
                Unisim.MBUFG_HM, Unisim.MBUFG_PS, Unisim.MMCME5, Unisim.MRMAC, Unisim.NOC_NMU128, Unisim.NOC_NMU512,
                Unisim.NOC_NPS5555, Unisim.NOC_NPS_VNOC, Unisim.NOC_NSU128, Unisim.NOC_NSU512, Unisim.NPI_NIR,
                Unisim.OBUF, Unisim.OBUFDS, Unisim.OBUFDS_COMP, Unisim.OBUFDS_DPHY, Unisim.OBUFDS_DPHY_COMP,
                Unisim.OBUFDS_GTE5, Unisim.OBUFDS_GTE5_ADV, Unisim.OBUFT, Unisim.OBUFTDS, Unisim.OBUFTDS_COMP,
                Unisim.ODDRE1, Unisim.ODELAYE5, Unisim.OR2L, Unisim.PCIE50E5, Unisim.PS9, Unisim.PULLDOWN,
                Unisim.PULLUP, Unisim.PVT_SAS, Unisim.RAMB18E5_INT, Unisim.RAMB36E5_INT, Unisim.RAMD32,
                Unisim.RAMD32M64, Unisim.RAMD64E5, Unisim.RAMS32, Unisim.RAMS64E5, Unisim.SRL16E, Unisim.SRLC16E,
                Unisim.SRLC32E, Unisim.URAM288E5, Unisim.URAM288E5_BASE, Unisim.VCC, Unisim.XPHY, Unisim.XPIO_VREF,
                Unisim.XPLL, Unisim.XRAM});

        // The set for "xcvu35p", "xcvu37p", "xcvu45p" and "xcvu47p", each also with its _CIV form,
        // plus "xqvu37p", "xcu50", "xcu55c", "xcu55n", "xcu280" and "xcu280-es1". It combines
        // HBM_REF_CLK, HBM_SNGLBLI_INTF_APB and HBM_SNGLBLI_INTF_AXI with ILKNE4, both PCIE40E4
        // and PCIE4CE4, CMACE4, GTYE4_* and URAM288. Removing ILKNE4 and PCIE40E4 gives unisim38.
        // Removing the three HBM entries and PCIE4CE4 gives unisim47.
        HashSet<Unisim> unisim7 = new HashSet<>();
        Collections.addAll(unisim7, new Unisim[]{Unisim.AND2B1L, Unisim.BITSLICE_CONTROL, Unisim.BSCANE2, Unisim.BUFCE_LEAF,
                Unisim.BUFCE_ROW, Unisim.BUFGCE, Unisim.BUFGCE_DIV, Unisim.BUFGCTRL, Unisim.BUFG_GT,
                Unisim.BUFG_GT_SYNC, Unisim.CARRY8, Unisim.CFGLUT5, Unisim.CMACE4, Unisim.DCIRESET, Unisim.DIFFINBUF,
                Unisim.DNA_PORTE2, Unisim.DPHY_DIFFINBUF, Unisim.DSP_ALU, Unisim.DSP_A_B_DATA, Unisim.DSP_C_DATA,
                Unisim.DSP_MULTIPLIER, Unisim.DSP_M_DATA, Unisim.DSP_OUTPUT, Unisim.DSP_PREADD, Unisim.DSP_PREADD_DATA,
                Unisim.EFUSE_USR, Unisim.FDCE, Unisim.FDPE, Unisim.FDRE, Unisim.FDSE, Unisim.FIFO18E2, Unisim.FIFO36E2,
                Unisim.FRAME_ECCE4, Unisim.GND, Unisim.GTYE4_CHANNEL, Unisim.GTYE4_COMMON, Unisim.HARD_SYNC,
                Unisim.HBM_REF_CLK, Unisim.HBM_SNGLBLI_INTF_APB, Unisim.HBM_SNGLBLI_INTF_AXI, Unisim.HPIO_VREF,
                Unisim.IBUFCTRL, Unisim.IBUFDS_GTE4, Unisim.IBUF_ANALOG, Unisim.ICAPE3, Unisim.IDDRE1,
                Unisim.IDELAYCTRL, Unisim.IDELAYE3, Unisim.ILKNE4, Unisim.INBUF, Unisim.INV, Unisim.ISERDESE3,
                Unisim.KEEPER, Unisim.LDCE, Unisim.LDPE, Unisim.LUT1, Unisim.LUT2, Unisim.LUT3, Unisim.LUT4,
                Unisim.LUT5, Unisim.LUT6, Unisim.MASTER_JTAG, Unisim.MMCME4_ADV, Unisim.MUXF7, Unisim.MUXF8,
                Unisim.MUXF9, Unisim.OBUF, Unisim.OBUFDS, Unisim.OBUFDS_DPHY, Unisim.OBUFDS_GTE4,
                Unisim.OBUFDS_GTE4_ADV, Unisim.OBUFT, Unisim.OBUFTDS, Unisim.OBUFTDS_DCIEN, Unisim.OBUFT_DCIEN,
                Unisim.ODELAYE3, Unisim.OR2L, Unisim.OSERDESE3, Unisim.PCIE40E4, Unisim.PCIE4CE4, Unisim.PLLE4_ADV,
                Unisim.PULLDOWN, Unisim.PULLUP, Unisim.RAMB18E2, Unisim.RAMB36E2, Unisim.RAMD32, Unisim.RAMD32M64,
                Unisim.RAMD64E, Unisim.RAMS32, Unisim.RAMS64E, Unisim.RAMS64E1, Unisim.RIU_OR, Unisim.RXTX_BITSLICE,
                Unisim.RX_BITSLICE, Unisim.SRL16E, Unisim.SRLC16E, Unisim.SRLC32E, Unisim.STARTUPE3, Unisim.SYSMONE4,
                Unisim.TX_BITSLICE, Unisim.TX_BITSLICE_TRI, Unisim.URAM288, Unisim.URAM288_BASE, Unisim.USR_ACCESSE2,
                Unisim.VCC});

        // The set for "xcvp1502", "xcvp1702" and "xcvp1802". Beside CPM5, DCMAC, GTME5_QUAD and
        // GTYP_QUAD it lists ILKNF, NOC_NIDB, NOC_NPP_RPTR and NOC_NPS7575, but not NOC_NCRB.
        // Without ILKNF it would equal unisim22. With the ten AIE_* entries and NOC_NCRB added it
        // becomes unisim11.
        HashSet<Unisim> unisim8 = new HashSet<>();
        Collections.addAll(unisim8, new Unisim[]{Unisim.AND2B1L, Unisim.BUFDIV_LEAF, Unisim.BUFGCE, Unisim.BUFGCE_DIV, Unisim.BUFGCTRL,
                Unisim.BUFG_FABRIC, Unisim.BUFG_GT, Unisim.BUFG_GT_SYNC, Unisim.BUFG_HM, Unisim.BUFG_PS,
                Unisim.CLOCK_MOD_CLE_FF, Unisim.CLOCK_MOD_CLE_IMR, Unisim.CLOCK_MOD_IRI_FF, Unisim.CLOCK_MOD_IRI_IMR,
                Unisim.CPM5, Unisim.DCMAC, Unisim.DDRMC, Unisim.DDRMC_RIU, Unisim.DPLL, Unisim.DSP_ALUADD,
                Unisim.DSP_ALUMUX, Unisim.DSP_ALUREG, Unisim.DSP_A_B_DATA58, Unisim.DSP_CPLX_STAGE0,
                Unisim.DSP_CPLX_STAGE1, Unisim.DSP_C_DATA58, Unisim.DSP_FPA_CREG, Unisim.DSP_FPA_OPM_REG,
                Unisim.DSP_FPM_PIPEREG, Unisim.DSP_FPM_STAGE0, Unisim.DSP_FPM_STAGE1, Unisim.DSP_FP_ADDER,
                Unisim.DSP_FP_INMUX, Unisim.DSP_FP_INREG, Unisim.DSP_FP_OUTPUT, Unisim.DSP_FP_SRCMX_OPTINV,
                Unisim.DSP_MULTIPLIER58, Unisim.DSP_M_DATA58, Unisim.DSP_OUTPUT58, Unisim.DSP_PATDET,
                Unisim.DSP_PREADD58, Unisim.DSP_PREADD_DATA58, Unisim.DSP_SRCMX_OPTINV, Unisim.FDCE, Unisim.FDPE,
                Unisim.FDRE, Unisim.FDSE, Unisim.GND, Unisim.GTME5_QUAD, Unisim.GTYP_QUAD, Unisim.IBUF, Unisim.IBUFDS,
                Unisim.IBUFDSE3, Unisim.IBUFDS_DIFF_OUT, Unisim.IBUFDS_DIFF_OUT_IBUFDISABLE, Unisim.IBUFDS_DPHY,
                Unisim.IBUFDS_GTE5, Unisim.IBUFDS_GTME5, Unisim.IBUFDS_IBUFDISABLE, Unisim.IBUFE3,
                Unisim.IBUF_IBUFDISABLE, Unisim.IDDRE1, Unisim.IDELAYE5, Unisim.ILKNF, Unisim.IMC_FF, Unisim.IMI_FF,
                Unisim.IOBUF, Unisim.IOBUFDS, Unisim.IOBUFDSE3, Unisim.IOBUFDS_COMP, Unisim.IOBUFDS_DCIEN,
                Unisim.IOBUFDS_DIFF_OUT, Unisim.IOBUFDS_DIFF_OUT_DCIEN, Unisim.IOBUFE3, Unisim.IOBUF_DCIEN,
                Unisim.KEEPER, Unisim.LCLK_DELAY, Unisim.LDCE, Unisim.LDPE, Unisim.LOOKAHEAD8, Unisim.LUT1, Unisim.LUT2,
                Unisim.LUT3, Unisim.LUT4, Unisim.LUT5, Unisim.LUT6, Unisim.LUTCY1, Unisim.LUTCY2, Unisim.MBUFGCE,
                Unisim.MBUFGCE_DIV, Unisim.MBUFGCTRL, Unisim.MBUFG_GT, Unisim.MBUFG_HM, Unisim.MBUFG_PS, Unisim.MMCME5,
                Unisim.MRMAC, Unisim.NOC_NIDB, Unisim.NOC_NMU128, Unisim.NOC_NMU512, Unisim.NOC_NPP_RPTR,
                Unisim.NOC_NPS5555, Unisim.NOC_NPS7575, Unisim.NOC_NPS_VNOC, Unisim.NOC_NSU128, Unisim.NOC_NSU512,
                Unisim.NPI_NIR, Unisim.OBUF, Unisim.OBUFDS, Unisim.OBUFDS_COMP, Unisim.OBUFDS_DPHY,
                Unisim.OBUFDS_DPHY_COMP, Unisim.OBUFDS_GTE5, Unisim.OBUFDS_GTE5_ADV, Unisim.OBUFDS_GTME5,
                Unisim.OBUFDS_GTME5_ADV, Unisim.OBUFT, Unisim.OBUFTDS, Unisim.OBUFTDS_COMP, Unisim.ODDRE1,
                Unisim.ODELAYE5, Unisim.OR2L, Unisim.PCIE50E5, Unisim.PS9, Unisim.PULLDOWN, Unisim.PULLUP,
                Unisim.PVT_SAS, Unisim.RAMB18E5_INT, Unisim.RAMB36E5_INT, Unisim.RAMD32, Unisim.RAMD32M64,
                Unisim.RAMD64E5, Unisim.RAMS32, Unisim.RAMS64E5, Unisim.SRL16E, Unisim.SRLC16E, Unisim.SRLC32E,
                Unisim.URAM288E5, Unisim.URAM288E5_BASE, Unisim.VCC, Unisim.XPHY, Unisim.XPIO_VREF, Unisim.XPLL});

        // The set for "xcvm1302", "xcvm1402", "xcvm1802", "xqvm1402" and "xqvm1802". It uses
        // CPM_EXT and CPM_MAIN rather than CPM5, GTYE5_QUAD with XPIPE_QUAD, and PCIE40E5. It has
        // no BUFG_HM or MBUFG_HM, and it includes the six *_INTERMDISABLE buffers. It lacks
        // OBUFDS_DPHY_COMP, which is the single member that unisim14 adds. unisim15 is this list
        // plus the ten AIE_* constants.
        HashSet<Unisim> unisim9 = new HashSet<>();
        Collections.addAll(unisim9, new Unisim[]{Unisim.AND2B1L, Unisim.BUFDIV_LEAF, Unisim.BUFGCE, Unisim.BUFGCE_DIV, Unisim.BUFGCTRL,
                Unisim.BUFG_FABRIC, Unisim.BUFG_GT, Unisim.BUFG_GT_SYNC, Unisim.BUFG_PS, Unisim.CLOCK_MOD_CLE_FF,
                Unisim.CLOCK_MOD_CLE_IMR, Unisim.CLOCK_MOD_IRI_FF, Unisim.CLOCK_MOD_IRI_IMR, Unisim.CPM_EXT,
                Unisim.CPM_MAIN, Unisim.DDRMC, Unisim.DDRMC_RIU, Unisim.DPLL, Unisim.DSP_ALUADD, Unisim.DSP_ALUMUX,
                Unisim.DSP_ALUREG, Unisim.DSP_A_B_DATA58, Unisim.DSP_CPLX_STAGE0, Unisim.DSP_CPLX_STAGE1,
                Unisim.DSP_C_DATA58, Unisim.DSP_FPA_CREG, Unisim.DSP_FPA_OPM_REG, Unisim.DSP_FPM_PIPEREG,
                Unisim.DSP_FPM_STAGE0, Unisim.DSP_FPM_STAGE1, Unisim.DSP_FP_ADDER, Unisim.DSP_FP_INMUX,
                Unisim.DSP_FP_INREG, Unisim.DSP_FP_OUTPUT, Unisim.DSP_FP_SRCMX_OPTINV, Unisim.DSP_MULTIPLIER58,
                Unisim.DSP_M_DATA58, Unisim.DSP_OUTPUT58, Unisim.DSP_PATDET, Unisim.DSP_PREADD58,
                Unisim.DSP_PREADD_DATA58, Unisim.DSP_SRCMX_OPTINV, Unisim.FDCE, Unisim.FDPE, Unisim.FDRE, Unisim.FDSE,
                Unisim.GND, Unisim.GTYE5_QUAD, Unisim.IBUF, Unisim.IBUFDS, Unisim.IBUFDSE3, Unisim.IBUFDS_DIFF_OUT,
                Unisim.IBUFDS_DIFF_OUT_IBUFDISABLE, Unisim.IBUFDS_DIFF_OUT_INTERMDISABLE, Unisim.IBUFDS_DPHY,
                Unisim.IBUFDS_GTE5, Unisim.IBUFDS_IBUFDISABLE, Unisim.IBUFDS_INTERMDISABLE, Unisim.IBUFE3,
                Unisim.IBUF_IBUFDISABLE, Unisim.IBUF_INTERMDISABLE, Unisim.IDDRE1, Unisim.IDELAYE5, Unisim.IMC_FF,
                Unisim.IMI_FF, Unisim.IOBUF, Unisim.IOBUFDS, Unisim.IOBUFDSE3, Unisim.IOBUFDS_COMP,
                Unisim.IOBUFDS_DCIEN, Unisim.IOBUFDS_DIFF_OUT, Unisim.IOBUFDS_DIFF_OUT_DCIEN,
                Unisim.IOBUFDS_DIFF_OUT_INTERMDISABLE, Unisim.IOBUFDS_INTERMDISABLE, Unisim.IOBUFE3, Unisim.IOBUF_DCIEN,
                Unisim.IOBUF_INTERMDISABLE, Unisim.KEEPER, Unisim.LCLK_DELAY, Unisim.LDCE, Unisim.LDPE,
                Unisim.LOOKAHEAD8, Unisim.LUT1, Unisim.LUT2, Unisim.LUT3, Unisim.LUT4, Unisim.LUT5, Unisim.LUT6,
                Unisim.LUTCY1, Unisim.LUTCY2, Unisim.MBUFGCE, Unisim.MBUFGCE_DIV, Unisim.MBUFGCTRL, Unisim.MBUFG_GT,
                Unisim.MBUFG_PS, Unisim.MMCME5, Unisim.MRMAC, Unisim.NOC_NCRB, Unisim.NOC_NMU128, Unisim.NOC_NMU512,
                Unisim.NOC_NPS5555, Unisim.NOC_NPS_VNOC, Unisim.NOC_NSU128, Unisim.NOC_NSU512, Unisim.NPI_NIR,
                Unisim.OBUF, Unisim.OBUFDS, Unisim.OBUFDS_COMP, Unisim.OBUFDS_DPHY, Unisim.OBUFDS_GTE5,
                Unisim.OBUFDS_GTE5_ADV, Unisim.OBUFT, Unisim.OBUFTDS, Unisim.OBUFTDS_COMP, Unisim.ODDRE1,
                Unisim.ODELAYE5, Unisim.OR2L, Unisim.PCIE40E5, Unisim.PS9, Unisim.PULLDOWN, Unisim.PULLUP,
                Unisim.PVT_SAS, Unisim.RAMB18E5_INT, Unisim.RAMB36E5_INT, Unisim.RAMD32, Unisim.RAMD32M64,
                Unisim.RAMD64E5, Unisim.RAMS32, Unisim.RAMS64E5, Unisim.SRL16E, Unisim.SRLC16E, Unisim.SRLC32E,
                Unisim.URAM288E5, Unisim.URAM288E5_BASE, Unisim.VCC, Unisim.XPHY, Unisim.XPIO_VREF, Unisim.XPIPE_QUAD,
                Unisim.XPLL});

        // The set for "xc7k355t", "xc7k420t" and "xc7k480t" together with their "ti" and "tl"
        // keys. It lists GTXE2_CHANNEL, GTXE2_COMMON and PCIE_2_1, but none of IDELAYE2_FINEDELAY,
        // ODELAYE2, ODELAYE2_FINEDELAY, OBUFTDS_DCIEN or OBUFT_DCIEN. Adding those five gives the
        // contents of unisim40. Swapping the GTXE2 pair for GTPE2_CHANNEL and GTPE2_COMMON gives
        // unisim12.
        HashSet<Unisim> unisim10 = new HashSet<>();
        Collections.addAll(unisim10, new Unisim[]{Unisim.AND2B1L, Unisim.AUTOBUF, Unisim.BSCANE2, Unisim.BUF, Unisim.BUFG, Unisim.BUFGCE,
                Unisim.BUFGCTRL, Unisim.BUFGMUX, Unisim.BUFH, Unisim.BUFHCE, Unisim.BUFIO, Unisim.BUFMR, Unisim.BUFMRCE,
                Unisim.BUFR, Unisim.CAPTUREE2, Unisim.CARRY4, Unisim.CFGLUT5, Unisim.DCIRESET, Unisim.DNA_PORT,
                Unisim.DSP48E1, Unisim.EFUSE_USR, Unisim.FDCE, Unisim.FDPE, Unisim.FDRE, Unisim.FDSE, Unisim.FIFO18E1,
                Unisim.FIFO36E1, Unisim.FRAME_ECCE2, Unisim.GND, Unisim.GTXE2_CHANNEL, Unisim.GTXE2_COMMON, Unisim.IBUF,
                Unisim.IBUFDS, Unisim.IBUFDS_DIFF_OUT, Unisim.IBUFDS_GTE2, Unisim.IBUFDS_IBUFDISABLE_INT,
                Unisim.IBUFDS_INTERMDISABLE_INT, Unisim.IBUF_IBUFDISABLE, Unisim.IBUF_INTERMDISABLE, Unisim.ICAPE2,
                Unisim.IDDR, Unisim.IDDR_2CLK, Unisim.IDELAYCTRL, Unisim.IDELAYE2, Unisim.INV, Unisim.IN_FIFO,
                Unisim.ISERDESE2, Unisim.KEEPER, Unisim.LDCE, Unisim.LDPE, Unisim.LUT1, Unisim.LUT2, Unisim.LUT3,
                Unisim.LUT4, Unisim.LUT5, Unisim.LUT6, Unisim.MMCME2_ADV, Unisim.MMCME2_BASE, Unisim.MUXCY,
                Unisim.MUXF7, Unisim.MUXF8, Unisim.OBUF, Unisim.OBUFDS, Unisim.OBUFT, Unisim.OBUFTDS, Unisim.ODDR,
                Unisim.OR2L, Unisim.OSERDESE2, Unisim.OUT_FIFO, Unisim.PCIE_2_1, Unisim.PHASER_IN, Unisim.PHASER_IN_PHY,
                Unisim.PHASER_OUT, Unisim.PHASER_OUT_PHY, Unisim.PHASER_REF, Unisim.PHY_CONTROL, Unisim.PLLE2_ADV,
                Unisim.PLLE2_BASE, Unisim.PULLDOWN, Unisim.PULLUP, Unisim.RAMB18E1, Unisim.RAMB36E1, Unisim.RAMD32,
                Unisim.RAMD64E, Unisim.RAMS32, Unisim.RAMS64E, Unisim.SRL16E, Unisim.SRLC16E, Unisim.SRLC32E,
                Unisim.STARTUPE2, Unisim.USR_ACCESSE2, Unisim.VCC, Unisim.XADC, Unisim.XORCY, Unisim.ZHOLD_DELAY});

        // The set for "xcvp2502" and "xcvp2802". It is unisim8 plus NOC_NCRB and the ten AIE_NOC_*
        // and AIE_PL_* constants. AIE_* entries appear in this set, in unisim15 and in unisim31. A
        // contains check for one of them is therefore true for those keys and false for the other
        // CPM5 keys such as "xcvp1802".
        HashSet<Unisim> unisim11 = new HashSet<>();
        Collections.addAll(unisim11, new Unisim[]{Unisim.AIE_NOC_M_AXI, Unisim.AIE_NOC_M_AXIS, Unisim.AIE_NOC_S_AXI, Unisim.AIE_NOC_S_AXIS,
                Unisim.AIE_PL_M_AXIS32, Unisim.AIE_PL_M_AXIS64, Unisim.AIE_PL_M_EVENTS, Unisim.AIE_PL_S_AXIS32,
                Unisim.AIE_PL_S_AXIS64, Unisim.AIE_PL_S_EVENTS, Unisim.AND2B1L, Unisim.BUFDIV_LEAF, Unisim.BUFGCE,
                Unisim.BUFGCE_DIV, Unisim.BUFGCTRL, Unisim.BUFG_FABRIC, Unisim.BUFG_GT, Unisim.BUFG_GT_SYNC,
                Unisim.BUFG_HM, Unisim.BUFG_PS, Unisim.CLOCK_MOD_CLE_FF, Unisim.CLOCK_MOD_CLE_IMR,
                Unisim.CLOCK_MOD_IRI_FF, Unisim.CLOCK_MOD_IRI_IMR, Unisim.CPM5, Unisim.DCMAC, Unisim.DDRMC,
                Unisim.DDRMC_RIU, Unisim.DPLL, Unisim.DSP_ALUADD, Unisim.DSP_ALUMUX, Unisim.DSP_ALUREG,
                Unisim.DSP_A_B_DATA58, Unisim.DSP_CPLX_STAGE0, Unisim.DSP_CPLX_STAGE1, Unisim.DSP_C_DATA58,
                Unisim.DSP_FPA_CREG, Unisim.DSP_FPA_OPM_REG, Unisim.DSP_FPM_PIPEREG, Unisim.DSP_FPM_STAGE0,
                Unisim.DSP_FPM_STAGE1, Unisim.DSP_FP_ADDER, Unisim.DSP_FP_INMUX, Unisim.DSP_FP_INREG,
                Unisim.DSP_FP_OUTPUT, Unisim.DSP_FP_SRCMX_OPTINV, Unisim.DSP_MULTIPLIER58, Unisim.DSP_M_DATA58,
                Unisim.DSP_OUTPUT58, Unisim.DSP_PATDET, Unisim.DSP_PREADD58, Unisim.DSP_PREADD_DATA58,
                Unisim.DSP_SRCMX_OPTINV, Unisim.FDCE, Unisim.FDPE, Unisim.FDRE, Unisim.FDSE, Unisim.GND,
                Unisim.GTME5_QUAD, Unisim.GTYP_QUAD, Unisim.IBUF, Unisim.IBUFDS, Unisim.IBUFDSE3,
                Unisim.IBUFDS_DIFF_OUT, Unisim.IBUFDS_DIFF_OUT_IBUFDISABLE, Unisim.IBUFDS_DPHY, Unisim.IBUFDS_GTE5,
                Unisim.IBUFDS_GTME5, Unisim.IBUFDS_IBUFDISABLE, Unisim.IBUFE3, Unisim.IBUF_IBUFDISABLE, Unisim.IDDRE1,
                Unisim.IDELAYE5, Unisim.ILKNF, Unisim.IMC_FF, Unisim.IMI_FF, Unisim.IOBUF, Unisim.IOBUFDS,
                Unisim.IOBUFDSE3, Unisim.IOBUFDS_COMP, Unisim.IOBUFDS_DCIEN, Unisim.IOBUFDS_DIFF_OUT,
                Unisim.IOBUFDS_DIFF_OUT_DCIEN, Unisim.IOBUFE3, Unisim.IOBUF_DCIEN, Unisim.KEEPER, Unisim.LCLK_DELAY,
                Unisim.LDCE, Unisim.LDPE, Unisim.LOOKAHEAD8, Unisim.LUT1, Unisim.LUT2, Unisim.LUT3, Unisim.LUT4,
                Unisim.LUT5, Unisim.LUT6, Unisim.LUTCY1, Unisim.LUTCY2, Unisim.MBUFGCE, Unisim.MBUFGCE_DIV,
                Unisim.MBUFGCTRL, Unisim.MBUFG_GT, Unisim.MBUFG_HM, Unisim.MBUFG_PS, Unisim.MMCME5, Unisim.MRMAC,
                Unisim.NOC_NCRB, Unisim.NOC_NIDB, Unisim.NOC_NMU128, Unisim.NOC_NMU512, Unisim.NOC_NPP_RPTR,
                Unisim.NOC_NPS5555, Unisim.NOC_NPS7575, Unisim.NOC_NPS_VNOC, Unisim.NOC_NSU128, Unisim.NOC_NSU512,
                Unisim.NPI_NIR, Unisim.OBUF, Unisim.OBUFDS, Unisim.OBUFDS_COMP, Unisim.OBUFDS_DPHY,
                Unisim.OBUFDS_DPHY_COMP, Unisim.OBUFDS_GTE5, Unisim.OBUFDS_GTE5_ADV, Unisim.OBUFDS_GTME5,
                Unisim.OBUFDS_GTME5_ADV, Unisim.OBUFT, Unisim.OBUFTDS, Unisim.OBUFTDS_COMP, Unisim.ODDRE1,
                Unisim.ODELAYE5, Unisim.OR2L, Unisim.PCIE50E5, Unisim.PS9, Unisim.PULLDOWN, Unisim.PULLUP,
                Unisim.PVT_SAS, Unisim.RAMB18E5_INT, Unisim.RAMB36E5_INT, Unisim.RAMD32, Unisim.RAMD32M64,
                Unisim.RAMD64E5, Unisim.RAMS32, Unisim.RAMS64E5, Unisim.SRL16E, Unisim.SRLC16E, Unisim.SRLC32E,
                Unisim.URAM288E5, Unisim.URAM288E5_BASE, Unisim.VCC, Unisim.XPHY, Unisim.XPIO_VREF, Unisim.XPLL});

        // The set shared by more keys than any other. These are every "xc7a" key from "xc7a12t" to
        // "xc7a200t" with its "ti" and "tl" forms, the seven "xa7a*" keys, the three "xq7a*" keys,
        // and "xc7s25", "xc7s50", "xa7s25" and "xa7s50". Its members include GTPE2_CHANNEL,
        // GTPE2_COMMON, IBUFDS_GTE2, PCIE_2_1, XADC and ZHOLD_DELAY. unisim42 is exactly this list
        // plus BIBUF and PS7.
        HashSet<Unisim> unisim12 = new HashSet<>();
        Collections.addAll(unisim12, new Unisim[]{Unisim.AND2B1L, Unisim.AUTOBUF, Unisim.BSCANE2, Unisim.BUF, Unisim.BUFG, Unisim.BUFGCE,
                Unisim.BUFGCTRL, Unisim.BUFGMUX, Unisim.BUFH, Unisim.BUFHCE, Unisim.BUFIO, Unisim.BUFMR, Unisim.BUFMRCE,
                Unisim.BUFR, Unisim.CAPTUREE2, Unisim.CARRY4, Unisim.CFGLUT5, Unisim.DCIRESET, Unisim.DNA_PORT,
                Unisim.DSP48E1, Unisim.EFUSE_USR, Unisim.FDCE, Unisim.FDPE, Unisim.FDRE, Unisim.FDSE, Unisim.FIFO18E1,
                Unisim.FIFO36E1, Unisim.FRAME_ECCE2, Unisim.GND, Unisim.GTPE2_CHANNEL, Unisim.GTPE2_COMMON, Unisim.IBUF,
                Unisim.IBUFDS, Unisim.IBUFDS_DIFF_OUT, Unisim.IBUFDS_GTE2, Unisim.IBUFDS_IBUFDISABLE_INT,
                Unisim.IBUFDS_INTERMDISABLE_INT, Unisim.IBUF_IBUFDISABLE, Unisim.IBUF_INTERMDISABLE, Unisim.ICAPE2,
                Unisim.IDDR, Unisim.IDDR_2CLK, Unisim.IDELAYCTRL, Unisim.IDELAYE2, Unisim.INV, Unisim.IN_FIFO,
                Unisim.ISERDESE2, Unisim.KEEPER, Unisim.LDCE, Unisim.LDPE, Unisim.LUT1, Unisim.LUT2, Unisim.LUT3,
                Unisim.LUT4, Unisim.LUT5, Unisim.LUT6, Unisim.MMCME2_ADV, Unisim.MMCME2_BASE, Unisim.MUXCY,
                Unisim.MUXF7, Unisim.MUXF8, Unisim.OBUF, Unisim.OBUFDS, Unisim.OBUFT, Unisim.OBUFTDS, Unisim.ODDR,
                Unisim.OR2L, Unisim.OSERDESE2, Unisim.OUT_FIFO, Unisim.PCIE_2_1, Unisim.PHASER_IN, Unisim.PHASER_IN_PHY,
                Unisim.PHASER_OUT, Unisim.PHASER_OUT_PHY, Unisim.PHASER_REF, Unisim.PHY_CONTROL, Unisim.PLLE2_ADV,
                Unisim.PLLE2_BASE, Unisim.PULLDOWN, Unisim.PULLUP, Unisim.RAMB18E1, Unisim.RAMB36E1, Unisim.RAMD32,
                Unisim.RAMD64E, Unisim.RAMS32, Unisim.RAMS64E, Unisim.SRL16E, Unisim.SRLC16E, Unisim.SRLC32E,
                Unisim.STARTUPE2, Unisim.USR_ACCESSE2, Unisim.VCC, Unisim.XADC, Unisim.XORCY, Unisim.ZHOLD_DELAY});

        // The set for "xcku3p", "xcku5p", "xqku5p", "xcau20p" and "xcau25p". It matches unisim47
        // except that ILKNE4 is absent, so it keeps CMACE4, GTYE4_*, PCIE40E4, RAMD32M64 and
        // URAM288. For example, get("xcku5p").contains(Unisim.ILKNE4) is false, while the same
        // call for "xcvu9p" is true.
        HashSet<Unisim> unisim13 = new HashSet<>();
        Collections.addAll(unisim13, new Unisim[]{Unisim.AND2B1L, Unisim.BITSLICE_CONTROL, Unisim.BSCANE2, Unisim.BUFCE_LEAF,
                Unisim.BUFCE_ROW, Unisim.BUFGCE, Unisim.BUFGCE_DIV, Unisim.BUFGCTRL, Unisim.BUFG_GT,
                Unisim.BUFG_GT_SYNC, Unisim.CARRY8, Unisim.CFGLUT5, Unisim.CMACE4, Unisim.DCIRESET, Unisim.DIFFINBUF,
                Unisim.DNA_PORTE2, Unisim.DPHY_DIFFINBUF, Unisim.DSP_ALU, Unisim.DSP_A_B_DATA, Unisim.DSP_C_DATA,
                Unisim.DSP_MULTIPLIER, Unisim.DSP_M_DATA, Unisim.DSP_OUTPUT, Unisim.DSP_PREADD, Unisim.DSP_PREADD_DATA,
                Unisim.EFUSE_USR, Unisim.FDCE, Unisim.FDPE, Unisim.FDRE, Unisim.FDSE, Unisim.FIFO18E2, Unisim.FIFO36E2,
                Unisim.FRAME_ECCE4, Unisim.GND, Unisim.GTYE4_CHANNEL, Unisim.GTYE4_COMMON, Unisim.HARD_SYNC,
                Unisim.HPIO_VREF, Unisim.IBUFCTRL, Unisim.IBUFDS_GTE4, Unisim.IBUF_ANALOG, Unisim.ICAPE3, Unisim.IDDRE1,
                Unisim.IDELAYCTRL, Unisim.IDELAYE3, Unisim.INBUF, Unisim.INV, Unisim.ISERDESE3, Unisim.KEEPER,
                Unisim.LDCE, Unisim.LDPE, Unisim.LUT1, Unisim.LUT2, Unisim.LUT3, Unisim.LUT4, Unisim.LUT5, Unisim.LUT6,
                Unisim.MASTER_JTAG, Unisim.MMCME4_ADV, Unisim.MUXF7, Unisim.MUXF8, Unisim.MUXF9, Unisim.OBUF,
                Unisim.OBUFDS, Unisim.OBUFDS_DPHY, Unisim.OBUFDS_GTE4, Unisim.OBUFDS_GTE4_ADV, Unisim.OBUFT,
                Unisim.OBUFTDS, Unisim.OBUFTDS_DCIEN, Unisim.OBUFT_DCIEN, Unisim.ODELAYE3, Unisim.OR2L,
                Unisim.OSERDESE3, Unisim.PCIE40E4, Unisim.PLLE4_ADV, Unisim.PULLDOWN, Unisim.PULLUP, Unisim.RAMB18E2,
                Unisim.RAMB36E2, Unisim.RAMD32, Unisim.RAMD32M64, Unisim.RAMD64E, Unisim.RAMS32, Unisim.RAMS64E,
                Unisim.RAMS64E1, Unisim.RIU_OR, Unisim.RXTX_BITSLICE, Unisim.RX_BITSLICE, Unisim.SRL16E, Unisim.SRLC16E,
                Unisim.SRLC32E, Unisim.STARTUPE3, Unisim.SYSMONE4, Unisim.TX_BITSLICE, Unisim.TX_BITSLICE_TRI,
                Unisim.URAM288, Unisim.URAM288_BASE, Unisim.USR_ACCESSE2, Unisim.VCC});

        // The set bound only to "xcvm1502". It is unisim9 plus OBUFDS_DPHY_COMP, so a lookup of
        // that constant is the one query that separates this part from the unisim9 keys. Adding
        // the ten AIE_* constants turns this list into unisim31.
        HashSet<Unisim> unisim14 = new HashSet<>();
        Collections.addAll(unisim14, new Unisim[]{Unisim.AND2B1L, Unisim.BUFDIV_LEAF, Unisim.BUFGCE, Unisim.BUFGCE_DIV, Unisim.BUFGCTRL,
                Unisim.BUFG_FABRIC, Unisim.BUFG_GT, Unisim.BUFG_GT_SYNC, Unisim.BUFG_PS, Unisim.CLOCK_MOD_CLE_FF,
                Unisim.CLOCK_MOD_CLE_IMR, Unisim.CLOCK_MOD_IRI_FF, Unisim.CLOCK_MOD_IRI_IMR, Unisim.CPM_EXT,
                Unisim.CPM_MAIN, Unisim.DDRMC, Unisim.DDRMC_RIU, Unisim.DPLL, Unisim.DSP_ALUADD, Unisim.DSP_ALUMUX,
                Unisim.DSP_ALUREG, Unisim.DSP_A_B_DATA58, Unisim.DSP_CPLX_STAGE0, Unisim.DSP_CPLX_STAGE1,
                Unisim.DSP_C_DATA58, Unisim.DSP_FPA_CREG, Unisim.DSP_FPA_OPM_REG, Unisim.DSP_FPM_PIPEREG,
                Unisim.DSP_FPM_STAGE0, Unisim.DSP_FPM_STAGE1, Unisim.DSP_FP_ADDER, Unisim.DSP_FP_INMUX,
                Unisim.DSP_FP_INREG, Unisim.DSP_FP_OUTPUT, Unisim.DSP_FP_SRCMX_OPTINV, Unisim.DSP_MULTIPLIER58,
                Unisim.DSP_M_DATA58, Unisim.DSP_OUTPUT58, Unisim.DSP_PATDET, Unisim.DSP_PREADD58,
                Unisim.DSP_PREADD_DATA58, Unisim.DSP_SRCMX_OPTINV, Unisim.FDCE, Unisim.FDPE, Unisim.FDRE, Unisim.FDSE,
                Unisim.GND, Unisim.GTYE5_QUAD, Unisim.IBUF, Unisim.IBUFDS, Unisim.IBUFDSE3, Unisim.IBUFDS_DIFF_OUT,
                Unisim.IBUFDS_DIFF_OUT_IBUFDISABLE, Unisim.IBUFDS_DIFF_OUT_INTERMDISABLE, Unisim.IBUFDS_DPHY,
                Unisim.IBUFDS_GTE5, Unisim.IBUFDS_IBUFDISABLE, Unisim.IBUFDS_INTERMDISABLE, Unisim.IBUFE3,
                Unisim.IBUF_IBUFDISABLE, Unisim.IBUF_INTERMDISABLE, Unisim.IDDRE1, Unisim.IDELAYE5, Unisim.IMC_FF,
                Unisim.IMI_FF, Unisim.IOBUF, Unisim.IOBUFDS, Unisim.IOBUFDSE3, Unisim.IOBUFDS_COMP,
                Unisim.IOBUFDS_DCIEN, Unisim.IOBUFDS_DIFF_OUT, Unisim.IOBUFDS_DIFF_OUT_DCIEN,
                Unisim.IOBUFDS_DIFF_OUT_INTERMDISABLE, Unisim.IOBUFDS_INTERMDISABLE, Unisim.IOBUFE3, Unisim.IOBUF_DCIEN,
                Unisim.IOBUF_INTERMDISABLE, Unisim.KEEPER, Unisim.LCLK_DELAY, Unisim.LDCE, Unisim.LDPE,
                Unisim.LOOKAHEAD8, Unisim.LUT1, Unisim.LUT2, Unisim.LUT3, Unisim.LUT4, Unisim.LUT5, Unisim.LUT6,
                Unisim.LUTCY1, Unisim.LUTCY2, Unisim.MBUFGCE, Unisim.MBUFGCE_DIV, Unisim.MBUFGCTRL, Unisim.MBUFG_GT,
                Unisim.MBUFG_PS, Unisim.MMCME5, Unisim.MRMAC, Unisim.NOC_NCRB, Unisim.NOC_NMU128, Unisim.NOC_NMU512,
                Unisim.NOC_NPS5555, Unisim.NOC_NPS_VNOC, Unisim.NOC_NSU128, Unisim.NOC_NSU512, Unisim.NPI_NIR,
                Unisim.OBUF, Unisim.OBUFDS, Unisim.OBUFDS_COMP, Unisim.OBUFDS_DPHY, Unisim.OBUFDS_DPHY_COMP,
                Unisim.OBUFDS_GTE5, Unisim.OBUFDS_GTE5_ADV, Unisim.OBUFT, Unisim.OBUFTDS, Unisim.OBUFTDS_COMP,
                Unisim.ODDRE1, Unisim.ODELAYE5, Unisim.OR2L, Unisim.PCIE40E5, Unisim.PS9, Unisim.PULLDOWN,
                Unisim.PULLUP, Unisim.PVT_SAS, Unisim.RAMB18E5_INT, Unisim.RAMB36E5_INT, Unisim.RAMD32,
                Unisim.RAMD32M64, Unisim.RAMD64E5, Unisim.RAMS32, Unisim.RAMS64E5, Unisim.SRL16E, Unisim.SRLC16E,
                Unisim.SRLC32E, Unisim.URAM288E5, Unisim.URAM288E5_BASE, Unisim.VCC, Unisim.XPHY, Unisim.XPIO_VREF,
                Unisim.XPIPE_QUAD, Unisim.XPLL});

        // The set for "xcvc1802", "xcvc1902", "xqvc1902" and "xqrvc1902". It is unisim9 with the
        // ten AIE_NOC_* and AIE_PL_* constants added, so it has CPM_EXT, CPM_MAIN, GTYE5_QUAD,
        // PCIE40E5 and XPIPE_QUAD. It has no OBUFDS_DPHY_COMP, which is the only member that
        // separates it from unisim31.
        HashSet<Unisim> unisim15 = new HashSet<>();
        Collections.addAll(unisim15, new Unisim[]{Unisim.AIE_NOC_M_AXI, Unisim.AIE_NOC_M_AXIS, Unisim.AIE_NOC_S_AXI, Unisim.AIE_NOC_S_AXIS,
                Unisim.AIE_PL_M_AXIS32, Unisim.AIE_PL_M_AXIS64, Unisim.AIE_PL_M_EVENTS, Unisim.AIE_PL_S_AXIS32,
                Unisim.AIE_PL_S_AXIS64, Unisim.AIE_PL_S_EVENTS, Unisim.AND2B1L, Unisim.BUFDIV_LEAF, Unisim.BUFGCE,
                Unisim.BUFGCE_DIV, Unisim.BUFGCTRL, Unisim.BUFG_FABRIC, Unisim.BUFG_GT, Unisim.BUFG_GT_SYNC,
                Unisim.BUFG_PS, Unisim.CLOCK_MOD_CLE_FF, Unisim.CLOCK_MOD_CLE_IMR, Unisim.CLOCK_MOD_IRI_FF,
                Unisim.CLOCK_MOD_IRI_IMR, Unisim.CPM_EXT, Unisim.CPM_MAIN, Unisim.DDRMC, Unisim.DDRMC_RIU, Unisim.DPLL,
                Unisim.DSP_ALUADD, Unisim.DSP_ALUMUX, Unisim.DSP_ALUREG, Unisim.DSP_A_B_DATA58, Unisim.DSP_CPLX_STAGE0,
                Unisim.DSP_CPLX_STAGE1, Unisim.DSP_C_DATA58, Unisim.DSP_FPA_CREG, Unisim.DSP_FPA_OPM_REG,
                Unisim.DSP_FPM_PIPEREG, Unisim.DSP_FPM_STAGE0, Unisim.DSP_FPM_STAGE1, Unisim.DSP_FP_ADDER,
                Unisim.DSP_FP_INMUX, Unisim.DSP_FP_INREG, Unisim.DSP_FP_OUTPUT, Unisim.DSP_FP_SRCMX_OPTINV,
                Unisim.DSP_MULTIPLIER58, Unisim.DSP_M_DATA58, Unisim.DSP_OUTPUT58, Unisim.DSP_PATDET,
                Unisim.DSP_PREADD58, Unisim.DSP_PREADD_DATA58, Unisim.DSP_SRCMX_OPTINV, Unisim.FDCE, Unisim.FDPE,
                Unisim.FDRE, Unisim.FDSE, Unisim.GND, Unisim.GTYE5_QUAD, Unisim.IBUF, Unisim.IBUFDS, Unisim.IBUFDSE3,
                Unisim.IBUFDS_DIFF_OUT, Unisim.IBUFDS_DIFF_OUT_IBUFDISABLE, Unisim.IBUFDS_DIFF_OUT_INTERMDISABLE,
                Unisim.IBUFDS_DPHY, Unisim.IBUFDS_GTE5, Unisim.IBUFDS_IBUFDISABLE, Unisim.IBUFDS_INTERMDISABLE,
                Unisim.IBUFE3, Unisim.IBUF_IBUFDISABLE, Unisim.IBUF_INTERMDISABLE, Unisim.IDDRE1, Unisim.IDELAYE5,
                Unisim.IMC_FF, Unisim.IMI_FF, Unisim.IOBUF, Unisim.IOBUFDS, Unisim.IOBUFDSE3, Unisim.IOBUFDS_COMP,
                Unisim.IOBUFDS_DCIEN, Unisim.IOBUFDS_DIFF_OUT, Unisim.IOBUFDS_DIFF_OUT_DCIEN,
                Unisim.IOBUFDS_DIFF_OUT_INTERMDISABLE, Unisim.IOBUFDS_INTERMDISABLE, Unisim.IOBUFE3, Unisim.IOBUF_DCIEN,
                Unisim.IOBUF_INTERMDISABLE, Unisim.KEEPER, Unisim.LCLK_DELAY, Unisim.LDCE, Unisim.LDPE,
                Unisim.LOOKAHEAD8, Unisim.LUT1, Unisim.LUT2, Unisim.LUT3, Unisim.LUT4, Unisim.LUT5, Unisim.LUT6,
                Unisim.LUTCY1, Unisim.LUTCY2, Unisim.MBUFGCE, Unisim.MBUFGCE_DIV, Unisim.MBUFGCTRL, Unisim.MBUFG_GT,
                Unisim.MBUFG_PS, Unisim.MMCME5, Unisim.MRMAC, Unisim.NOC_NCRB, Unisim.NOC_NMU128, Unisim.NOC_NMU512,
                Unisim.NOC_NPS5555, Unisim.NOC_NPS_VNOC, Unisim.NOC_NSU128, Unisim.NOC_NSU512, Unisim.NPI_NIR,
                Unisim.OBUF, Unisim.OBUFDS, Unisim.OBUFDS_COMP, Unisim.OBUFDS_DPHY, Unisim.OBUFDS_GTE5,
                Unisim.OBUFDS_GTE5_ADV, Unisim.OBUFT, Unisim.OBUFTDS, Unisim.OBUFTDS_COMP, Unisim.ODDRE1,
                Unisim.ODELAYE5, Unisim.OR2L, Unisim.PCIE40E5, Unisim.PS9, Unisim.PULLDOWN, Unisim.PULLUP,
                Unisim.PVT_SAS, Unisim.RAMB18E5_INT, Unisim.RAMB36E5_INT, Unisim.RAMD32, Unisim.RAMD32M64,
                Unisim.RAMD64E5, Unisim.RAMS32, Unisim.RAMS64E5, Unisim.SRL16E, Unisim.SRLC16E, Unisim.SRLC32E,
                Unisim.URAM288E5, Unisim.URAM288E5_BASE, Unisim.VCC, Unisim.XPHY, Unisim.XPIO_VREF, Unisim.XPIPE_QUAD,
                Unisim.XPLL});

        // The set for "xcvh1522", "xcvh1542" and "xcvh1582". Its distinguishing members are
        // HBM_IO_CHNL, HBM_IO_MS, HBM_MC, HBM_PHY_CHNL, HBM_PHY_MS, HPLL, NOC_NMU_HBM2E, NOC_NPS4
        // and NOC_NPS6, beside CPM5, DCMAC, GTME5_QUAD and GTYP_QUAD. It has no ILKNF. Adding
        // ILKNF gives unisim21.
        HashSet<Unisim> unisim16 = new HashSet<>();
        Collections.addAll(unisim16, new Unisim[]{Unisim.AND2B1L, Unisim.BUFDIV_LEAF, Unisim.BUFGCE, Unisim.BUFGCE_DIV, Unisim.BUFGCTRL,
                Unisim.BUFG_FABRIC, Unisim.BUFG_GT, Unisim.BUFG_GT_SYNC, Unisim.BUFG_HM, Unisim.BUFG_PS,
                Unisim.CLOCK_MOD_CLE_FF, Unisim.CLOCK_MOD_CLE_IMR, Unisim.CLOCK_MOD_IRI_FF, Unisim.CLOCK_MOD_IRI_IMR,
                Unisim.CPM5, Unisim.DCMAC, Unisim.DDRMC, Unisim.DDRMC_RIU, Unisim.DPLL, Unisim.DSP_ALUADD,
                Unisim.DSP_ALUMUX, Unisim.DSP_ALUREG, Unisim.DSP_A_B_DATA58, Unisim.DSP_CPLX_STAGE0,
                Unisim.DSP_CPLX_STAGE1, Unisim.DSP_C_DATA58, Unisim.DSP_FPA_CREG, Unisim.DSP_FPA_OPM_REG,
                Unisim.DSP_FPM_PIPEREG, Unisim.DSP_FPM_STAGE0, Unisim.DSP_FPM_STAGE1, Unisim.DSP_FP_ADDER,
                Unisim.DSP_FP_INMUX, Unisim.DSP_FP_INREG, Unisim.DSP_FP_OUTPUT, Unisim.DSP_FP_SRCMX_OPTINV,
                Unisim.DSP_MULTIPLIER58, Unisim.DSP_M_DATA58, Unisim.DSP_OUTPUT58, Unisim.DSP_PATDET,
                Unisim.DSP_PREADD58, Unisim.DSP_PREADD_DATA58, Unisim.DSP_SRCMX_OPTINV, Unisim.FDCE, Unisim.FDPE,
                Unisim.FDRE, Unisim.FDSE, Unisim.GND, Unisim.GTME5_QUAD, Unisim.GTYP_QUAD, Unisim.HBM_IO_CHNL,
                Unisim.HBM_IO_MS, Unisim.HBM_MC, Unisim.HBM_PHY_CHNL, Unisim.HBM_PHY_MS, Unisim.HPLL, Unisim.IBUF,
                Unisim.IBUFDS, Unisim.IBUFDSE3, Unisim.IBUFDS_DIFF_OUT, Unisim.IBUFDS_DIFF_OUT_IBUFDISABLE,
                Unisim.IBUFDS_DPHY, Unisim.IBUFDS_GTE5, Unisim.IBUFDS_GTME5, Unisim.IBUFDS_IBUFDISABLE, Unisim.IBUFE3,
                Unisim.IBUF_IBUFDISABLE, Unisim.IDDRE1, Unisim.IDELAYE5, Unisim.IMC_FF, Unisim.IMI_FF, Unisim.IOBUF,
                Unisim.IOBUFDS, Unisim.IOBUFDSE3, Unisim.IOBUFDS_COMP, Unisim.IOBUFDS_DCIEN, Unisim.IOBUFDS_DIFF_OUT,
                Unisim.IOBUFDS_DIFF_OUT_DCIEN, Unisim.IOBUFE3, Unisim.IOBUF_DCIEN, Unisim.KEEPER, Unisim.LCLK_DELAY,
                Unisim.LDCE, Unisim.LDPE, Unisim.LOOKAHEAD8, Unisim.LUT1, Unisim.LUT2, Unisim.LUT3, Unisim.LUT4,
                Unisim.LUT5, Unisim.LUT6, Unisim.LUTCY1, Unisim.LUTCY2, Unisim.MBUFGCE, Unisim.MBUFGCE_DIV,
                Unisim.MBUFGCTRL, Unisim.MBUFG_GT, Unisim.MBUFG_HM, Unisim.MBUFG_PS, Unisim.MMCME5, Unisim.MRMAC,
                Unisim.NOC_NCRB, Unisim.NOC_NIDB, Unisim.NOC_NMU128, Unisim.NOC_NMU512, Unisim.NOC_NMU_HBM2E,
                Unisim.NOC_NPP_RPTR, Unisim.NOC_NPS4, Unisim.NOC_NPS5555, Unisim.NOC_NPS6, Unisim.NOC_NPS7575,
                Unisim.NOC_NPS_VNOC, Unisim.NOC_NSU128, Unisim.NOC_NSU512, Unisim.NPI_NIR, Unisim.OBUF, Unisim.OBUFDS,
                Unisim.OBUFDS_COMP, Unisim.OBUFDS_DPHY, Unisim.OBUFDS_DPHY_COMP, Unisim.OBUFDS_GTE5,
                Unisim.OBUFDS_GTE5_ADV, Unisim.OBUFDS_GTME5, Unisim.OBUFDS_GTME5_ADV, Unisim.OBUFT, Unisim.OBUFTDS,
                Unisim.OBUFTDS_COMP, Unisim.ODDRE1, Unisim.ODELAYE5, Unisim.OR2L, Unisim.PCIE50E5, Unisim.PS9,
                Unisim.PULLDOWN, Unisim.PULLUP, Unisim.PVT_SAS, Unisim.RAMB18E5_INT, Unisim.RAMB36E5_INT, Unisim.RAMD32,
                Unisim.RAMD32M64, Unisim.RAMD64E5, Unisim.RAMS32, Unisim.RAMS64E5, Unisim.SRL16E, Unisim.SRLC16E,
                Unisim.SRLC32E, Unisim.URAM288E5, Unisim.URAM288E5_BASE, Unisim.VCC, Unisim.XPHY, Unisim.XPIO_VREF,
                Unisim.XPLL});

        // The set for "xc7vx415t", "xc7vx550t" and "xc7vx690t" (each also with _CIV), "xc7vx980t",
        // "xc7vx1140t", "xq7vx690t" and "xq7vx980t". It is unisim0 without
        // IBUFDS_INTERMDISABLE_INT, IBUF_INTERMDISABLE and ZHOLD_DELAY. unisim23 is this list plus
        // BUFG_LB.
        HashSet<Unisim> unisim17 = new HashSet<>();
        Collections.addAll(unisim17, new Unisim[]{Unisim.AND2B1L, Unisim.AUTOBUF, Unisim.BSCANE2, Unisim.BUF, Unisim.BUFG, Unisim.BUFGCE,
                Unisim.BUFGCTRL, Unisim.BUFGMUX, Unisim.BUFH, Unisim.BUFHCE, Unisim.BUFIO, Unisim.BUFMR, Unisim.BUFMRCE,
                Unisim.BUFR, Unisim.CAPTUREE2, Unisim.CARRY4, Unisim.CFGLUT5, Unisim.DCIRESET, Unisim.DNA_PORT,
                Unisim.DSP48E1, Unisim.EFUSE_USR, Unisim.FDCE, Unisim.FDPE, Unisim.FDRE, Unisim.FDSE, Unisim.FIFO18E1,
                Unisim.FIFO36E1, Unisim.FRAME_ECCE2, Unisim.GND, Unisim.GTHE2_CHANNEL, Unisim.GTHE2_COMMON, Unisim.IBUF,
                Unisim.IBUFDS, Unisim.IBUFDS_DIFF_OUT, Unisim.IBUFDS_GTE2, Unisim.IBUFDS_IBUFDISABLE_INT,
                Unisim.IBUF_IBUFDISABLE, Unisim.ICAPE2, Unisim.IDDR, Unisim.IDDR_2CLK, Unisim.IDELAYCTRL,
                Unisim.IDELAYE2, Unisim.IDELAYE2_FINEDELAY, Unisim.INV, Unisim.IN_FIFO, Unisim.ISERDESE2, Unisim.KEEPER,
                Unisim.LDCE, Unisim.LDPE, Unisim.LUT1, Unisim.LUT2, Unisim.LUT3, Unisim.LUT4, Unisim.LUT5, Unisim.LUT6,
                Unisim.MMCME2_ADV, Unisim.MMCME2_BASE, Unisim.MUXCY, Unisim.MUXF7, Unisim.MUXF8, Unisim.OBUF,
                Unisim.OBUFDS, Unisim.OBUFT, Unisim.OBUFTDS, Unisim.OBUFTDS_DCIEN, Unisim.OBUFT_DCIEN, Unisim.ODDR,
                Unisim.ODELAYE2, Unisim.ODELAYE2_FINEDELAY, Unisim.OR2L, Unisim.OSERDESE2, Unisim.OUT_FIFO,
                Unisim.PCIE_3_0, Unisim.PHASER_IN, Unisim.PHASER_IN_PHY, Unisim.PHASER_OUT, Unisim.PHASER_OUT_PHY,
                Unisim.PHASER_REF, Unisim.PHY_CONTROL, Unisim.PLLE2_ADV, Unisim.PLLE2_BASE, Unisim.PULLDOWN,
                Unisim.PULLUP, Unisim.RAMB18E1, Unisim.RAMB36E1, Unisim.RAMD32, Unisim.RAMD64E, Unisim.RAMS32,
                Unisim.RAMS64E, Unisim.SRL16E, Unisim.SRLC16E, Unisim.SRLC32E, Unisim.STARTUPE2, Unisim.USR_ACCESSE2,
                Unisim.VCC, Unisim.XADC, Unisim.XORCY});

        // The set for "xcku025", "xcku035", "xcku040", "xcku060", "xcku085" and "xcku115", the
        // _CIV forms of the last three, and "xqku040", "xqku060", "xqku115" and "xqrku060". It
        // equals unisim1 without CMAC. So get("xcku060").contains(Unisim.CMAC) is false, while the
        // same call for "xcvu440" is true.
        HashSet<Unisim> unisim18 = new HashSet<>();
        Collections.addAll(unisim18, new Unisim[]{Unisim.AND2B1L, Unisim.BITSLICE_CONTROL, Unisim.BSCANE2, Unisim.BUFCE_LEAF,
                Unisim.BUFCE_ROW, Unisim.BUFGCE, Unisim.BUFGCE_DIV, Unisim.BUFGCTRL, Unisim.BUFG_GT,
                Unisim.BUFG_GT_SYNC, Unisim.CARRY8, Unisim.CFGLUT5, Unisim.DCIRESET, Unisim.DIFFINBUF,
                Unisim.DNA_PORTE2, Unisim.DSP_ALU, Unisim.DSP_A_B_DATA, Unisim.DSP_C_DATA, Unisim.DSP_MULTIPLIER,
                Unisim.DSP_M_DATA, Unisim.DSP_OUTPUT, Unisim.DSP_PREADD, Unisim.DSP_PREADD_DATA, Unisim.EFUSE_USR,
                Unisim.FDCE, Unisim.FDPE, Unisim.FDRE, Unisim.FDSE, Unisim.FIFO18E2, Unisim.FIFO36E2,
                Unisim.FRAME_ECCE3, Unisim.GND, Unisim.GTHE3_CHANNEL, Unisim.GTHE3_COMMON, Unisim.HARD_SYNC,
                Unisim.HPIO_VREF, Unisim.IBUFCTRL, Unisim.IBUFDS_GTE3, Unisim.IBUF_ANALOG, Unisim.ICAPE3,
                Unisim.IDELAYCTRL, Unisim.IDELAYE3, Unisim.INBUF, Unisim.INV, Unisim.ISERDESE3, Unisim.KEEPER,
                Unisim.LDCE, Unisim.LDPE, Unisim.LUT1, Unisim.LUT2, Unisim.LUT3, Unisim.LUT4, Unisim.LUT5, Unisim.LUT6,
                Unisim.MASTER_JTAG, Unisim.MMCME3_ADV, Unisim.MUXF7, Unisim.MUXF8, Unisim.MUXF9, Unisim.OBUF,
                Unisim.OBUFDS, Unisim.OBUFDS_GTE3, Unisim.OBUFDS_GTE3_ADV, Unisim.OBUFT, Unisim.OBUFTDS,
                Unisim.OBUFTDS_DCIEN, Unisim.OBUFT_DCIEN, Unisim.ODELAYE3, Unisim.OR2L, Unisim.OSERDESE3,
                Unisim.PCIE_3_1, Unisim.PLLE3_ADV, Unisim.PULLDOWN, Unisim.PULLUP, Unisim.RAMB18E2, Unisim.RAMB36E2,
                Unisim.RAMD32, Unisim.RAMD64E, Unisim.RAMS32, Unisim.RAMS64E, Unisim.RAMS64E1, Unisim.RIU_OR,
                Unisim.RXTX_BITSLICE, Unisim.RX_BITSLICE, Unisim.SRL16E, Unisim.SRLC16E, Unisim.SRLC32E,
                Unisim.STARTUPE3, Unisim.SYSMONE1, Unisim.TX_BITSLICE, Unisim.TX_BITSLICE_TRI, Unisim.USR_ACCESSE2,
                Unisim.VCC});

        // The set for "xcvm2902" and "xcvp1402". It is unisim41 plus the six *_INTERMDISABLE input
        // and I/O buffer constants. It therefore carries DCMAC, GTME5_QUAD, GTYP_QUAD and
        // NOC_NCRB, but not CPM5 or ILKNF.
        HashSet<Unisim> unisim19 = new HashSet<>();
        Collections.addAll(unisim19, new Unisim[]{Unisim.AND2B1L, Unisim.BUFDIV_LEAF, Unisim.BUFGCE, Unisim.BUFGCE_DIV, Unisim.BUFGCTRL,
                Unisim.BUFG_FABRIC, Unisim.BUFG_GT, Unisim.BUFG_GT_SYNC, Unisim.BUFG_HM, Unisim.BUFG_PS,
                Unisim.CLOCK_MOD_CLE_FF, Unisim.CLOCK_MOD_CLE_IMR, Unisim.CLOCK_MOD_IRI_FF, Unisim.CLOCK_MOD_IRI_IMR,
                Unisim.DCMAC, Unisim.DDRMC, Unisim.DDRMC_RIU, Unisim.DPLL, Unisim.DSP_ALUADD, Unisim.DSP_ALUMUX,
                Unisim.DSP_ALUREG, Unisim.DSP_A_B_DATA58, Unisim.DSP_CPLX_STAGE0, Unisim.DSP_CPLX_STAGE1,
                Unisim.DSP_C_DATA58, Unisim.DSP_FPA_CREG, Unisim.DSP_FPA_OPM_REG, Unisim.DSP_FPM_PIPEREG,
                Unisim.DSP_FPM_STAGE0, Unisim.DSP_FPM_STAGE1, Unisim.DSP_FP_ADDER, Unisim.DSP_FP_INMUX,
                Unisim.DSP_FP_INREG, Unisim.DSP_FP_OUTPUT, Unisim.DSP_FP_SRCMX_OPTINV, Unisim.DSP_MULTIPLIER58,
                Unisim.DSP_M_DATA58, Unisim.DSP_OUTPUT58, Unisim.DSP_PATDET, Unisim.DSP_PREADD58,
                Unisim.DSP_PREADD_DATA58, Unisim.DSP_SRCMX_OPTINV, Unisim.FDCE, Unisim.FDPE, Unisim.FDRE, Unisim.FDSE,
                Unisim.GND, Unisim.GTME5_QUAD, Unisim.GTYP_QUAD, Unisim.IBUF, Unisim.IBUFDS, Unisim.IBUFDSE3,
                Unisim.IBUFDS_DIFF_OUT, Unisim.IBUFDS_DIFF_OUT_IBUFDISABLE, Unisim.IBUFDS_DIFF_OUT_INTERMDISABLE,
                Unisim.IBUFDS_DPHY, Unisim.IBUFDS_GTE5, Unisim.IBUFDS_GTME5, Unisim.IBUFDS_IBUFDISABLE,
                Unisim.IBUFDS_INTERMDISABLE, Unisim.IBUFE3, Unisim.IBUF_IBUFDISABLE, Unisim.IBUF_INTERMDISABLE,
                Unisim.IDDRE1, Unisim.IDELAYE5, Unisim.IMC_FF, Unisim.IMI_FF, Unisim.IOBUF, Unisim.IOBUFDS,
                Unisim.IOBUFDSE3, Unisim.IOBUFDS_COMP, Unisim.IOBUFDS_DCIEN, Unisim.IOBUFDS_DIFF_OUT,
                Unisim.IOBUFDS_DIFF_OUT_DCIEN, Unisim.IOBUFDS_DIFF_OUT_INTERMDISABLE, Unisim.IOBUFDS_INTERMDISABLE,
                Unisim.IOBUFE3, Unisim.IOBUF_DCIEN, Unisim.IOBUF_INTERMDISABLE, Unisim.KEEPER, Unisim.LCLK_DELAY,
                Unisim.LDCE, Unisim.LDPE, Unisim.LOOKAHEAD8, Unisim.LUT1, Unisim.LUT2, Unisim.LUT3, Unisim.LUT4,
                Unisim.LUT5, Unisim.LUT6, Unisim.LUTCY1, Unisim.LUTCY2, Unisim.MBUFGCE, Unisim.MBUFGCE_DIV,
                Unisim.MBUFGCTRL, Unisim.MBUFG_GT, Unisim.MBUFG_HM, Unisim.MBUFG_PS, Unisim.MMCME5, Unisim.MRMAC,
                Unisim.NOC_NCRB, Unisim.NOC_NMU128, Unisim.NOC_NMU512, Unisim.NOC_NPS5555, Unisim.NOC_NPS_VNOC,
                Unisim.NOC_NSU128, Unisim.NOC_NSU512, Unisim.NPI_NIR, Unisim.OBUF, Unisim.OBUFDS, Unisim.OBUFDS_COMP,
                Unisim.OBUFDS_DPHY, Unisim.OBUFDS_DPHY_COMP, Unisim.OBUFDS_GTE5, Unisim.OBUFDS_GTE5_ADV,
                Unisim.OBUFDS_GTME5, Unisim.OBUFDS_GTME5_ADV, Unisim.OBUFT, Unisim.OBUFTDS, Unisim.OBUFTDS_COMP,
                Unisim.ODDRE1, Unisim.ODELAYE5, Unisim.OR2L, Unisim.PCIE50E5, Unisim.PS9, Unisim.PULLDOWN,
                Unisim.PULLUP, Unisim.PVT_SAS, Unisim.RAMB18E5_INT, Unisim.RAMB36E5_INT, Unisim.RAMD32,
                Unisim.RAMD32M64, Unisim.RAMD64E5, Unisim.RAMS32, Unisim.RAMS64E5, Unisim.SRL16E, Unisim.SRLC16E,
                Unisim.SRLC32E, Unisim.URAM288E5, Unisim.URAM288E5_BASE, Unisim.VCC, Unisim.XPHY, Unisim.XPIO_VREF,
                Unisim.XPLL});

        // The set for "xc7vx485t", "xq7vx485t" and "xc7v2000t". It matches unisim17 with
        // GTXE2_CHANNEL and GTXE2_COMMON in place of the GTHE2 pair, and PCIE_2_1 in place of
        // PCIE_3_0. unisim40 is this list plus IBUFDS_INTERMDISABLE_INT, IBUF_INTERMDISABLE and
        // ZHOLD_DELAY.
        HashSet<Unisim> unisim20 = new HashSet<>();
        Collections.addAll(unisim20, new Unisim[]{Unisim.AND2B1L, Unisim.AUTOBUF, Unisim.BSCANE2, Unisim.BUF, Unisim.BUFG, Unisim.BUFGCE,
                Unisim.BUFGCTRL, Unisim.BUFGMUX, Unisim.BUFH, Unisim.BUFHCE, Unisim.BUFIO, Unisim.BUFMR, Unisim.BUFMRCE,
                Unisim.BUFR, Unisim.CAPTUREE2, Unisim.CARRY4, Unisim.CFGLUT5, Unisim.DCIRESET, Unisim.DNA_PORT,
                Unisim.DSP48E1, Unisim.EFUSE_USR, Unisim.FDCE, Unisim.FDPE, Unisim.FDRE, Unisim.FDSE, Unisim.FIFO18E1,
                Unisim.FIFO36E1, Unisim.FRAME_ECCE2, Unisim.GND, Unisim.GTXE2_CHANNEL, Unisim.GTXE2_COMMON, Unisim.IBUF,
                Unisim.IBUFDS, Unisim.IBUFDS_DIFF_OUT, Unisim.IBUFDS_GTE2, Unisim.IBUFDS_IBUFDISABLE_INT,
                Unisim.IBUF_IBUFDISABLE, Unisim.ICAPE2, Unisim.IDDR, Unisim.IDDR_2CLK, Unisim.IDELAYCTRL,
                Unisim.IDELAYE2, Unisim.IDELAYE2_FINEDELAY, Unisim.INV, Unisim.IN_FIFO, Unisim.ISERDESE2, Unisim.KEEPER,
                Unisim.LDCE, Unisim.LDPE, Unisim.LUT1, Unisim.LUT2, Unisim.LUT3, Unisim.LUT4, Unisim.LUT5, Unisim.LUT6,
                Unisim.MMCME2_ADV, Unisim.MMCME2_BASE, Unisim.MUXCY, Unisim.MUXF7, Unisim.MUXF8, Unisim.OBUF,
                Unisim.OBUFDS, Unisim.OBUFT, Unisim.OBUFTDS, Unisim.OBUFTDS_DCIEN, Unisim.OBUFT_DCIEN, Unisim.ODDR,
                Unisim.ODELAYE2, Unisim.ODELAYE2_FINEDELAY, Unisim.OR2L, Unisim.OSERDESE2, Unisim.OUT_FIFO,
                Unisim.PCIE_2_1, Unisim.PHASER_IN, Unisim.PHASER_IN_PHY, Unisim.PHASER_OUT, Unisim.PHASER_OUT_PHY,
                Unisim.PHASER_REF, Unisim.PHY_CONTROL, Unisim.PLLE2_ADV, Unisim.PLLE2_BASE, Unisim.PULLDOWN,
                Unisim.PULLUP, Unisim.RAMB18E1, Unisim.RAMB36E1, Unisim.RAMD32, Unisim.RAMD64E, Unisim.RAMS32,
                Unisim.RAMS64E, Unisim.SRL16E, Unisim.SRLC16E, Unisim.SRLC32E, Unisim.STARTUPE2, Unisim.USR_ACCESSE2,
                Unisim.VCC, Unisim.XADC, Unisim.XORCY});

        // The set for "xcvh1742" and "xcvh1782". It is unisim16 plus ILKNF, and it keeps the HBM_*
        // entries, HPLL, NOC_NMU_HBM2E, NOC_NPS4 and NOC_NPS6.
        HashSet<Unisim> unisim21 = new HashSet<>();
        Collections.addAll(unisim21, new Unisim[]{Unisim.AND2B1L, Unisim.BUFDIV_LEAF, Unisim.BUFGCE, Unisim.BUFGCE_DIV, Unisim.BUFGCTRL,
                Unisim.BUFG_FABRIC, Unisim.BUFG_GT, Unisim.BUFG_GT_SYNC, Unisim.BUFG_HM, Unisim.BUFG_PS,
                Unisim.CLOCK_MOD_CLE_FF, Unisim.CLOCK_MOD_CLE_IMR, Unisim.CLOCK_MOD_IRI_FF, Unisim.CLOCK_MOD_IRI_IMR,
                Unisim.CPM5, Unisim.DCMAC, Unisim.DDRMC, Unisim.DDRMC_RIU, Unisim.DPLL, Unisim.DSP_ALUADD,
                Unisim.DSP_ALUMUX, Unisim.DSP_ALUREG, Unisim.DSP_A_B_DATA58, Unisim.DSP_CPLX_STAGE0,
                Unisim.DSP_CPLX_STAGE1, Unisim.DSP_C_DATA58, Unisim.DSP_FPA_CREG, Unisim.DSP_FPA_OPM_REG,
                Unisim.DSP_FPM_PIPEREG, Unisim.DSP_FPM_STAGE0, Unisim.DSP_FPM_STAGE1, Unisim.DSP_FP_ADDER,
                Unisim.DSP_FP_INMUX, Unisim.DSP_FP_INREG, Unisim.DSP_FP_OUTPUT, Unisim.DSP_FP_SRCMX_OPTINV,
                Unisim.DSP_MULTIPLIER58, Unisim.DSP_M_DATA58, Unisim.DSP_OUTPUT58, Unisim.DSP_PATDET,
                Unisim.DSP_PREADD58, Unisim.DSP_PREADD_DATA58, Unisim.DSP_SRCMX_OPTINV, Unisim.FDCE, Unisim.FDPE,
                Unisim.FDRE, Unisim.FDSE, Unisim.GND, Unisim.GTME5_QUAD, Unisim.GTYP_QUAD, Unisim.HBM_IO_CHNL,
                Unisim.HBM_IO_MS, Unisim.HBM_MC, Unisim.HBM_PHY_CHNL, Unisim.HBM_PHY_MS, Unisim.HPLL, Unisim.IBUF,
                Unisim.IBUFDS, Unisim.IBUFDSE3, Unisim.IBUFDS_DIFF_OUT, Unisim.IBUFDS_DIFF_OUT_IBUFDISABLE,
                Unisim.IBUFDS_DPHY, Unisim.IBUFDS_GTE5, Unisim.IBUFDS_GTME5, Unisim.IBUFDS_IBUFDISABLE, Unisim.IBUFE3,
                Unisim.IBUF_IBUFDISABLE, Unisim.IDDRE1, Unisim.IDELAYE5, Unisim.ILKNF, Unisim.IMC_FF, Unisim.IMI_FF,
                Unisim.IOBUF, Unisim.IOBUFDS, Unisim.IOBUFDSE3, Unisim.IOBUFDS_COMP, Unisim.IOBUFDS_DCIEN,
                Unisim.IOBUFDS_DIFF_OUT, Unisim.IOBUFDS_DIFF_OUT_DCIEN, Unisim.IOBUFE3, Unisim.IOBUF_DCIEN,
                Unisim.KEEPER, Unisim.LCLK_DELAY, Unisim.LDCE, Unisim.LDPE, Unisim.LOOKAHEAD8, Unisim.LUT1, Unisim.LUT2,
                Unisim.LUT3, Unisim.LUT4, Unisim.LUT5, Unisim.LUT6, Unisim.LUTCY1, Unisim.LUTCY2, Unisim.MBUFGCE,
                Unisim.MBUFGCE_DIV, Unisim.MBUFGCTRL, Unisim.MBUFG_GT, Unisim.MBUFG_HM, Unisim.MBUFG_PS, Unisim.MMCME5,
                Unisim.MRMAC, Unisim.NOC_NCRB, Unisim.NOC_NIDB, Unisim.NOC_NMU128, Unisim.NOC_NMU512,
                Unisim.NOC_NMU_HBM2E, Unisim.NOC_NPP_RPTR, Unisim.NOC_NPS4, Unisim.NOC_NPS5555, Unisim.NOC_NPS6,
                Unisim.NOC_NPS7575, Unisim.NOC_NPS_VNOC, Unisim.NOC_NSU128, Unisim.NOC_NSU512, Unisim.NPI_NIR,
                Unisim.OBUF, Unisim.OBUFDS, Unisim.OBUFDS_COMP, Unisim.OBUFDS_DPHY, Unisim.OBUFDS_DPHY_COMP,
                Unisim.OBUFDS_GTE5, Unisim.OBUFDS_GTE5_ADV, Unisim.OBUFDS_GTME5, Unisim.OBUFDS_GTME5_ADV, Unisim.OBUFT,
                Unisim.OBUFTDS, Unisim.OBUFTDS_COMP, Unisim.ODDRE1, Unisim.ODELAYE5, Unisim.OR2L, Unisim.PCIE50E5,
                Unisim.PS9, Unisim.PULLDOWN, Unisim.PULLUP, Unisim.PVT_SAS, Unisim.RAMB18E5_INT, Unisim.RAMB36E5_INT,
                Unisim.RAMD32, Unisim.RAMD32M64, Unisim.RAMD64E5, Unisim.RAMS32, Unisim.RAMS64E5, Unisim.SRL16E,
                Unisim.SRLC16E, Unisim.SRLC32E, Unisim.URAM288E5, Unisim.URAM288E5_BASE, Unisim.VCC, Unisim.XPHY,
                Unisim.XPIO_VREF, Unisim.XPLL});

        // The set for "xcvp1202" and "xcvm2502". It is unisim8 without ILKNF. CPM5, DCMAC,
        // GTME5_QUAD, GTYP_QUAD, NOC_NIDB, NOC_NPP_RPTR and NOC_NPS7575 are present; NOC_NCRB is
        // not.
        HashSet<Unisim> unisim22 = new HashSet<>();
        Collections.addAll(unisim22, new Unisim[]{Unisim.AND2B1L, Unisim.BUFDIV_LEAF, Unisim.BUFGCE, Unisim.BUFGCE_DIV, Unisim.BUFGCTRL,
                Unisim.BUFG_FABRIC, Unisim.BUFG_GT, Unisim.BUFG_GT_SYNC, Unisim.BUFG_HM, Unisim.BUFG_PS,
                Unisim.CLOCK_MOD_CLE_FF, Unisim.CLOCK_MOD_CLE_IMR, Unisim.CLOCK_MOD_IRI_FF, Unisim.CLOCK_MOD_IRI_IMR,
                Unisim.CPM5, Unisim.DCMAC, Unisim.DDRMC, Unisim.DDRMC_RIU, Unisim.DPLL, Unisim.DSP_ALUADD,
                Unisim.DSP_ALUMUX, Unisim.DSP_ALUREG, Unisim.DSP_A_B_DATA58, Unisim.DSP_CPLX_STAGE0,
                Unisim.DSP_CPLX_STAGE1, Unisim.DSP_C_DATA58, Unisim.DSP_FPA_CREG, Unisim.DSP_FPA_OPM_REG,
                Unisim.DSP_FPM_PIPEREG, Unisim.DSP_FPM_STAGE0, Unisim.DSP_FPM_STAGE1, Unisim.DSP_FP_ADDER,
                Unisim.DSP_FP_INMUX, Unisim.DSP_FP_INREG, Unisim.DSP_FP_OUTPUT, Unisim.DSP_FP_SRCMX_OPTINV,
                Unisim.DSP_MULTIPLIER58, Unisim.DSP_M_DATA58, Unisim.DSP_OUTPUT58, Unisim.DSP_PATDET,
                Unisim.DSP_PREADD58, Unisim.DSP_PREADD_DATA58, Unisim.DSP_SRCMX_OPTINV, Unisim.FDCE, Unisim.FDPE,
                Unisim.FDRE, Unisim.FDSE, Unisim.GND, Unisim.GTME5_QUAD, Unisim.GTYP_QUAD, Unisim.IBUF, Unisim.IBUFDS,
                Unisim.IBUFDSE3, Unisim.IBUFDS_DIFF_OUT, Unisim.IBUFDS_DIFF_OUT_IBUFDISABLE, Unisim.IBUFDS_DPHY,
                Unisim.IBUFDS_GTE5, Unisim.IBUFDS_GTME5, Unisim.IBUFDS_IBUFDISABLE, Unisim.IBUFE3,
                Unisim.IBUF_IBUFDISABLE, Unisim.IDDRE1, Unisim.IDELAYE5, Unisim.IMC_FF, Unisim.IMI_FF, Unisim.IOBUF,
                Unisim.IOBUFDS, Unisim.IOBUFDSE3, Unisim.IOBUFDS_COMP, Unisim.IOBUFDS_DCIEN, Unisim.IOBUFDS_DIFF_OUT,
                Unisim.IOBUFDS_DIFF_OUT_DCIEN, Unisim.IOBUFE3, Unisim.IOBUF_DCIEN, Unisim.KEEPER, Unisim.LCLK_DELAY,
                Unisim.LDCE, Unisim.LDPE, Unisim.LOOKAHEAD8, Unisim.LUT1, Unisim.LUT2, Unisim.LUT3, Unisim.LUT4,
                Unisim.LUT5, Unisim.LUT6, Unisim.LUTCY1, Unisim.LUTCY2, Unisim.MBUFGCE, Unisim.MBUFGCE_DIV,
                Unisim.MBUFGCTRL, Unisim.MBUFG_GT, Unisim.MBUFG_HM, Unisim.MBUFG_PS, Unisim.MMCME5, Unisim.MRMAC,
                Unisim.NOC_NIDB, Unisim.NOC_NMU128, Unisim.NOC_NMU512, Unisim.NOC_NPP_RPTR, Unisim.NOC_NPS5555,
                Unisim.NOC_NPS7575, Unisim.NOC_NPS_VNOC, Unisim.NOC_NSU128, Unisim.NOC_NSU512, Unisim.NPI_NIR,
                Unisim.OBUF, Unisim.OBUFDS, Unisim.OBUFDS_COMP, Unisim.OBUFDS_DPHY, Unisim.OBUFDS_DPHY_COMP,
                Unisim.OBUFDS_GTE5, Unisim.OBUFDS_GTE5_ADV, Unisim.OBUFDS_GTME5, Unisim.OBUFDS_GTME5_ADV, Unisim.OBUFT,
                Unisim.OBUFTDS, Unisim.OBUFTDS_COMP, Unisim.ODDRE1, Unisim.ODELAYE5, Unisim.OR2L, Unisim.PCIE50E5,
                Unisim.PS9, Unisim.PULLDOWN, Unisim.PULLUP, Unisim.PVT_SAS, Unisim.RAMB18E5_INT, Unisim.RAMB36E5_INT,
                Unisim.RAMD32, Unisim.RAMD32M64, Unisim.RAMD64E5, Unisim.RAMS32, Unisim.RAMS64E5, Unisim.SRL16E,
                Unisim.SRLC16E, Unisim.SRLC32E, Unisim.URAM288E5, Unisim.URAM288E5_BASE, Unisim.VCC, Unisim.XPHY,
                Unisim.XPIO_VREF, Unisim.XPLL});

        // The set for "xc7vh580t" and "xc7vh870t". It is unisim17 plus BUFG_LB. That one member is
        // the whole difference, so a contains check for any other constant gives the same answer
        // for these keys as for the unisim17 keys.
        HashSet<Unisim> unisim23 = new HashSet<>();
        Collections.addAll(unisim23, new Unisim[]{Unisim.AND2B1L, Unisim.AUTOBUF, Unisim.BSCANE2, Unisim.BUF, Unisim.BUFG, Unisim.BUFGCE,
                Unisim.BUFGCTRL, Unisim.BUFGMUX, Unisim.BUFG_LB, Unisim.BUFH, Unisim.BUFHCE, Unisim.BUFIO, Unisim.BUFMR,
                Unisim.BUFMRCE, Unisim.BUFR, Unisim.CAPTUREE2, Unisim.CARRY4, Unisim.CFGLUT5, Unisim.DCIRESET,
                Unisim.DNA_PORT, Unisim.DSP48E1, Unisim.EFUSE_USR, Unisim.FDCE, Unisim.FDPE, Unisim.FDRE, Unisim.FDSE,
                Unisim.FIFO18E1, Unisim.FIFO36E1, Unisim.FRAME_ECCE2, Unisim.GND, Unisim.GTHE2_CHANNEL,
                Unisim.GTHE2_COMMON, Unisim.IBUF, Unisim.IBUFDS, Unisim.IBUFDS_DIFF_OUT, Unisim.IBUFDS_GTE2,
                Unisim.IBUFDS_IBUFDISABLE_INT, Unisim.IBUF_IBUFDISABLE, Unisim.ICAPE2, Unisim.IDDR, Unisim.IDDR_2CLK,
                Unisim.IDELAYCTRL, Unisim.IDELAYE2, Unisim.IDELAYE2_FINEDELAY, Unisim.INV, Unisim.IN_FIFO,
                Unisim.ISERDESE2, Unisim.KEEPER, Unisim.LDCE, Unisim.LDPE, Unisim.LUT1, Unisim.LUT2, Unisim.LUT3,
                Unisim.LUT4, Unisim.LUT5, Unisim.LUT6, Unisim.MMCME2_ADV, Unisim.MMCME2_BASE, Unisim.MUXCY,
                Unisim.MUXF7, Unisim.MUXF8, Unisim.OBUF, Unisim.OBUFDS, Unisim.OBUFT, Unisim.OBUFTDS,
                Unisim.OBUFTDS_DCIEN, Unisim.OBUFT_DCIEN, Unisim.ODDR, Unisim.ODELAYE2, Unisim.ODELAYE2_FINEDELAY,
                Unisim.OR2L, Unisim.OSERDESE2, Unisim.OUT_FIFO, Unisim.PCIE_3_0, Unisim.PHASER_IN, Unisim.PHASER_IN_PHY,
                Unisim.PHASER_OUT, Unisim.PHASER_OUT_PHY, Unisim.PHASER_REF, Unisim.PHY_CONTROL, Unisim.PLLE2_ADV,
                Unisim.PLLE2_BASE, Unisim.PULLDOWN, Unisim.PULLUP, Unisim.RAMB18E1, Unisim.RAMB36E1, Unisim.RAMD32,
                Unisim.RAMD64E, Unisim.RAMS32, Unisim.RAMS64E, Unisim.SRL16E, Unisim.SRLC16E, Unisim.SRLC32E,
                Unisim.STARTUPE2, Unisim.USR_ACCESSE2, Unisim.VCC, Unisim.XADC, Unisim.XORCY});

        // The set for "xcvu065", "xcvu080", "xcvu095", "xcvu125", "xcvu160" and "xcvu190", each
        // also with _CIV, plus "xcku095", "xcku095_CIV" and "xqku095". It is unisim1 plus
        // GTYE3_CHANNEL, GTYE3_COMMON and ILKN, so it keeps CMAC, GTHE3_*, PCIE_3_1 and SYSMONE1.
        HashSet<Unisim> unisim24 = new HashSet<>();
        Collections.addAll(unisim24, new Unisim[]{Unisim.AND2B1L, Unisim.BITSLICE_CONTROL, Unisim.BSCANE2, Unisim.BUFCE_LEAF,
                Unisim.BUFCE_ROW, Unisim.BUFGCE, Unisim.BUFGCE_DIV, Unisim.BUFGCTRL, Unisim.BUFG_GT,
                Unisim.BUFG_GT_SYNC, Unisim.CARRY8, Unisim.CFGLUT5, Unisim.CMAC, Unisim.DCIRESET, Unisim.DIFFINBUF,
                Unisim.DNA_PORTE2, Unisim.DSP_ALU, Unisim.DSP_A_B_DATA, Unisim.DSP_C_DATA, Unisim.DSP_MULTIPLIER,
                Unisim.DSP_M_DATA, Unisim.DSP_OUTPUT, Unisim.DSP_PREADD, Unisim.DSP_PREADD_DATA, Unisim.EFUSE_USR,
                Unisim.FDCE, Unisim.FDPE, Unisim.FDRE, Unisim.FDSE, Unisim.FIFO18E2, Unisim.FIFO36E2,
                Unisim.FRAME_ECCE3, Unisim.GND, Unisim.GTHE3_CHANNEL, Unisim.GTHE3_COMMON, Unisim.GTYE3_CHANNEL,
                Unisim.GTYE3_COMMON, Unisim.HARD_SYNC, Unisim.HPIO_VREF, Unisim.IBUFCTRL, Unisim.IBUFDS_GTE3,
                Unisim.IBUF_ANALOG, Unisim.ICAPE3, Unisim.IDELAYCTRL, Unisim.IDELAYE3, Unisim.ILKN, Unisim.INBUF,
                Unisim.INV, Unisim.ISERDESE3, Unisim.KEEPER, Unisim.LDCE, Unisim.LDPE, Unisim.LUT1, Unisim.LUT2,
                Unisim.LUT3, Unisim.LUT4, Unisim.LUT5, Unisim.LUT6, Unisim.MASTER_JTAG, Unisim.MMCME3_ADV, Unisim.MUXF7,
                Unisim.MUXF8, Unisim.MUXF9, Unisim.OBUF, Unisim.OBUFDS, Unisim.OBUFDS_GTE3, Unisim.OBUFDS_GTE3_ADV,
                Unisim.OBUFT, Unisim.OBUFTDS, Unisim.OBUFTDS_DCIEN, Unisim.OBUFT_DCIEN, Unisim.ODELAYE3, Unisim.OR2L,
                Unisim.OSERDESE3, Unisim.PCIE_3_1, Unisim.PLLE3_ADV, Unisim.PULLDOWN, Unisim.PULLUP, Unisim.RAMB18E2,
                Unisim.RAMB36E2, Unisim.RAMD32, Unisim.RAMD64E, Unisim.RAMS32, Unisim.RAMS64E, Unisim.RAMS64E1,
                Unisim.RIU_OR, Unisim.RXTX_BITSLICE, Unisim.RX_BITSLICE, Unisim.SRL16E, Unisim.SRLC16E, Unisim.SRLC32E,
                Unisim.STARTUPE3, Unisim.SYSMONE1, Unisim.TX_BITSLICE, Unisim.TX_BITSLICE_TRI, Unisim.USR_ACCESSE2,
                Unisim.VCC});

        // The set bound only to "xcve2302". Its literal lists the same constants as unisim6,
        // including XRAM and without CPM5 or NOC_NCRB. It is a distinct object, though, so
        // "xcve2302" and "xcvm1102" stay independent if either set is edited at run time.
        HashSet<Unisim> unisim25 = new HashSet<>();
        Collections.addAll(unisim25, new Unisim[]{Unisim.AND2B1L, Unisim.BUFDIV_LEAF, Unisim.BUFGCE, Unisim.BUFGCE_DIV, Unisim.BUFGCTRL,
                Unisim.BUFG_FABRIC, Unisim.BUFG_GT, Unisim.BUFG_GT_SYNC, Unisim.BUFG_HM, Unisim.BUFG_PS,
                Unisim.CLOCK_MOD_CLE_FF, Unisim.CLOCK_MOD_CLE_IMR, Unisim.CLOCK_MOD_IRI_FF, Unisim.CLOCK_MOD_IRI_IMR,
                Unisim.DDRMC, Unisim.DDRMC_RIU, Unisim.DPLL, Unisim.DSP_ALUADD, Unisim.DSP_ALUMUX, Unisim.DSP_ALUREG,
                Unisim.DSP_A_B_DATA58, Unisim.DSP_CPLX_STAGE0, Unisim.DSP_CPLX_STAGE1, Unisim.DSP_C_DATA58,
                Unisim.DSP_FPA_CREG, Unisim.DSP_FPA_OPM_REG, Unisim.DSP_FPM_PIPEREG, Unisim.DSP_FPM_STAGE0,
                Unisim.DSP_FPM_STAGE1, Unisim.DSP_FP_ADDER, Unisim.DSP_FP_INMUX, Unisim.DSP_FP_INREG,
                Unisim.DSP_FP_OUTPUT, Unisim.DSP_FP_SRCMX_OPTINV, Unisim.DSP_MULTIPLIER58, Unisim.DSP_M_DATA58,
                Unisim.DSP_OUTPUT58, Unisim.DSP_PATDET, Unisim.DSP_PREADD58, Unisim.DSP_PREADD_DATA58,
                Unisim.DSP_SRCMX_OPTINV, Unisim.FDCE, Unisim.FDPE, Unisim.FDRE, Unisim.FDSE, Unisim.GND,
                Unisim.GTYP_QUAD, Unisim.IBUF, Unisim.IBUFDS, Unisim.IBUFDSE3, Unisim.IBUFDS_DIFF_OUT,
                Unisim.IBUFDS_DIFF_OUT_IBUFDISABLE, Unisim.IBUFDS_DIFF_OUT_INTERMDISABLE, Unisim.IBUFDS_DPHY,
                Unisim.IBUFDS_GTE5, Unisim.IBUFDS_IBUFDISABLE, Unisim.IBUFDS_INTERMDISABLE, Unisim.IBUFE3,
                Unisim.IBUF_IBUFDISABLE, Unisim.IBUF_INTERMDISABLE, Unisim.IDDRE1, Unisim.IDELAYE5, Unisim.IMC_FF,
                Unisim.IMI_FF, Unisim.IOBUF, Unisim.IOBUFDS, Unisim.IOBUFDSE3, Unisim.IOBUFDS_COMP,
                Unisim.IOBUFDS_DCIEN, Unisim.IOBUFDS_DIFF_OUT, Unisim.IOBUFDS_DIFF_OUT_DCIEN,
                Unisim.IOBUFDS_DIFF_OUT_INTERMDISABLE, Unisim.IOBUFDS_INTERMDISABLE, Unisim.IOBUFE3, Unisim.IOBUF_DCIEN,
                Unisim.IOBUF_INTERMDISABLE, Unisim.KEEPER, Unisim.LCLK_DELAY, Unisim.LDCE, Unisim.LDPE,
                Unisim.LOOKAHEAD8, Unisim.LUT1, Unisim.LUT2, Unisim.LUT3, Unisim.LUT4, Unisim.LUT5, Unisim.LUT6,
                Unisim.LUTCY1, Unisim.LUTCY2, Unisim.MBUFGCE, Unisim.MBUFGCE_DIV, Unisim.MBUFGCTRL, Unisim.MBUFG_GT,
                Unisim.MBUFG_HM, Unisim.MBUFG_PS, Unisim.MMCME5, Unisim.MRMAC, Unisim.NOC_NMU128, Unisim.NOC_NMU512,
                Unisim.NOC_NPS5555, Unisim.NOC_NPS_VNOC, Unisim.NOC_NSU128, Unisim.NOC_NSU512, Unisim.NPI_NIR,
                Unisim.OBUF, Unisim.OBUFDS, Unisim.OBUFDS_COMP, Unisim.OBUFDS_DPHY, Unisim.OBUFDS_DPHY_COMP,
                Unisim.OBUFDS_GTE5, Unisim.OBUFDS_GTE5_ADV, Unisim.OBUFT, Unisim.OBUFTDS, Unisim.OBUFTDS_COMP,
                Unisim.ODDRE1, Unisim.ODELAYE5, Unisim.OR2L, Unisim.PCIE50E5, Unisim.PS9, Unisim.PULLDOWN,
                Unisim.PULLUP, Unisim.PVT_SAS, Unisim.RAMB18E5_INT, Unisim.RAMB36E5_INT, Unisim.RAMD32,
                Unisim.RAMD32M64, Unisim.RAMD64E5, Unisim.RAMS32, Unisim.RAMS64E5, Unisim.SRL16E, Unisim.SRLC16E,
                Unisim.SRLC32E, Unisim.URAM288E5, Unisim.URAM288E5_BASE, Unisim.VCC, Unisim.XPHY, Unisim.XPIO_VREF,
                Unisim.XPLL, Unisim.XRAM});

        // The set for "xcvu57p" and "xcvu57p_CIV". It is unisim2 plus HBM_REF_CLK,
        // HBM_SNGLBLI_INTF_APB, HBM_SNGLBLI_INTF_AXI and ILKNE4, minus RAMD32M64, so it holds both
        // the GTM_* and the HBM_* constants. For example,
        // get("xcvu57p").contains(Unisim.RAMD32M64) is false, while the same call for "xcvu23p" is
        // true.
        HashSet<Unisim> unisim26 = new HashSet<>();
        Collections.addAll(unisim26, new Unisim[]{Unisim.AND2B1L, Unisim.BITSLICE_CONTROL, Unisim.BSCANE2, Unisim.BUFCE_LEAF,
                Unisim.BUFCE_ROW, Unisim.BUFGCE, Unisim.BUFGCE_DIV, Unisim.BUFGCTRL, Unisim.BUFG_GT,
                Unisim.BUFG_GT_SYNC, Unisim.CARRY8, Unisim.CFGLUT5, Unisim.CMACE4, Unisim.DCIRESET, Unisim.DIFFINBUF,
                Unisim.DNA_PORTE2, Unisim.DPHY_DIFFINBUF, Unisim.DSP_ALU, Unisim.DSP_A_B_DATA, Unisim.DSP_C_DATA,
                Unisim.DSP_MULTIPLIER, Unisim.DSP_M_DATA, Unisim.DSP_OUTPUT, Unisim.DSP_PREADD, Unisim.DSP_PREADD_DATA,
                Unisim.EFUSE_USR, Unisim.FDCE, Unisim.FDPE, Unisim.FDRE, Unisim.FDSE, Unisim.FIFO18E2, Unisim.FIFO36E2,
                Unisim.FRAME_ECCE4, Unisim.GND, Unisim.GTM_DUAL, Unisim.GTYE4_CHANNEL, Unisim.GTYE4_COMMON,
                Unisim.HARD_SYNC, Unisim.HBM_REF_CLK, Unisim.HBM_SNGLBLI_INTF_APB, Unisim.HBM_SNGLBLI_INTF_AXI,
                Unisim.HPIO_VREF, Unisim.IBUFCTRL, Unisim.IBUFDS_GTE4, Unisim.IBUFDS_GTM, Unisim.IBUF_ANALOG,
                Unisim.ICAPE3, Unisim.IDDRE1, Unisim.IDELAYCTRL, Unisim.IDELAYE3, Unisim.ILKNE4, Unisim.INBUF,
                Unisim.INV, Unisim.ISERDESE3, Unisim.KEEPER, Unisim.LDCE, Unisim.LDPE, Unisim.LUT1, Unisim.LUT2,
                Unisim.LUT3, Unisim.LUT4, Unisim.LUT5, Unisim.LUT6, Unisim.MASTER_JTAG, Unisim.MMCME4_ADV, Unisim.MUXF7,
                Unisim.MUXF8, Unisim.MUXF9, Unisim.OBUF, Unisim.OBUFDS, Unisim.OBUFDS_DPHY, Unisim.OBUFDS_GTE4,
                Unisim.OBUFDS_GTE4_ADV, Unisim.OBUFDS_GTM, Unisim.OBUFDS_GTM_ADV, Unisim.OBUFT, Unisim.OBUFTDS,
                Unisim.OBUFTDS_DCIEN, Unisim.OBUFT_DCIEN, Unisim.ODELAYE3, Unisim.OR2L, Unisim.OSERDESE3,
                Unisim.PCIE4CE4, Unisim.PLLE4_ADV, Unisim.PULLDOWN, Unisim.PULLUP, Unisim.RAMB18E2, Unisim.RAMB36E2,
                Unisim.RAMD32, Unisim.RAMD64E, Unisim.RAMS32, Unisim.RAMS64E, Unisim.RAMS64E1, Unisim.RIU_OR,
                Unisim.RXTX_BITSLICE, Unisim.RX_BITSLICE, Unisim.SRL16E, Unisim.SRLC16E, Unisim.SRLC32E,
                Unisim.STARTUPE3, Unisim.SYSMONE4, Unisim.TX_BITSLICE, Unisim.TX_BITSLICE_TRI, Unisim.URAM288,
                Unisim.URAM288_BASE, Unisim.USR_ACCESSE2, Unisim.VCC});

        // The set bound only to "xczu42dr". It holds the nine DFE_* constants and RFADC,
        // RFADC_13B4W_M0, RFADC_13B4W_M1, RFADC_14B2W_M0, RFADC_14B2W_M1 and RFDAC, together with
        // BUFG_PS, PS8, CMACE4, GTYE4_* and URAM288. It has no PCIE constant, no ILKNE4 and no
        // RAMD32M64 member.
        HashSet<Unisim> unisim27 = new HashSet<>();
        Collections.addAll(unisim27, new Unisim[]{Unisim.AND2B1L, Unisim.BITSLICE_CONTROL, Unisim.BSCANE2, Unisim.BUFCE_LEAF,
                Unisim.BUFCE_ROW, Unisim.BUFGCE, Unisim.BUFGCE_DIV, Unisim.BUFGCTRL, Unisim.BUFG_GT,
                Unisim.BUFG_GT_SYNC, Unisim.BUFG_PS, Unisim.CARRY8, Unisim.CFGLUT5, Unisim.CMACE4, Unisim.DCIRESET,
                Unisim.DFE_CFR, Unisim.DFE_DUC_DDC, Unisim.DFE_FFT, Unisim.DFE_FIR, Unisim.DFE_MATRIX_FIR,
                Unisim.DFE_NL_FIR, Unisim.DFE_PQ_DECIM, Unisim.DFE_PQ_INTERP, Unisim.DFE_PRACH, Unisim.DIFFINBUF,
                Unisim.DNA_PORTE2, Unisim.DPHY_DIFFINBUF, Unisim.DSP_ALU, Unisim.DSP_A_B_DATA, Unisim.DSP_C_DATA,
                Unisim.DSP_MULTIPLIER, Unisim.DSP_M_DATA, Unisim.DSP_OUTPUT, Unisim.DSP_PREADD, Unisim.DSP_PREADD_DATA,
                Unisim.EFUSE_USR, Unisim.FDCE, Unisim.FDPE, Unisim.FDRE, Unisim.FDSE, Unisim.FIFO18E2, Unisim.FIFO36E2,
                Unisim.FRAME_ECCE4, Unisim.GND, Unisim.GTYE4_CHANNEL, Unisim.GTYE4_COMMON, Unisim.HARD_SYNC,
                Unisim.HPIO_VREF, Unisim.IBUFCTRL, Unisim.IBUFDS_GTE4, Unisim.IBUF_ANALOG, Unisim.ICAPE3, Unisim.IDDRE1,
                Unisim.IDELAYCTRL, Unisim.IDELAYE3, Unisim.INBUF, Unisim.INV, Unisim.ISERDESE3, Unisim.KEEPER,
                Unisim.LDCE, Unisim.LDPE, Unisim.LUT1, Unisim.LUT2, Unisim.LUT3, Unisim.LUT4, Unisim.LUT5, Unisim.LUT6,
                Unisim.MASTER_JTAG, Unisim.MMCME4_ADV, Unisim.MUXF7, Unisim.MUXF8, Unisim.MUXF9, Unisim.OBUF,
                Unisim.OBUFDS, Unisim.OBUFDS_DPHY, Unisim.OBUFDS_GTE4, Unisim.OBUFDS_GTE4_ADV, Unisim.OBUFT,
                Unisim.OBUFTDS, Unisim.OBUFTDS_DCIEN, Unisim.OBUFT_DCIEN, Unisim.ODELAYE3, Unisim.OR2L,
                Unisim.OSERDESE3, Unisim.PLLE4_ADV, Unisim.PS8, Unisim.PULLDOWN, Unisim.PULLUP, Unisim.RAMB18E2,
                Unisim.RAMB36E2, Unisim.RAMD32, Unisim.RAMD64E, Unisim.RAMS32, Unisim.RAMS64E, Unisim.RAMS64E1,
                Unisim.RFADC, Unisim.RFADC_13B4W_M0, Unisim.RFADC_13B4W_M1, Unisim.RFADC_14B2W_M0,
                Unisim.RFADC_14B2W_M1, Unisim.RFDAC, Unisim.RIU_OR, Unisim.RXTX_BITSLICE, Unisim.RX_BITSLICE,
                Unisim.SRL16E, Unisim.SRLC16E, Unisim.SRLC32E, Unisim.STARTUPE3, Unisim.SYSMONE4, Unisim.TX_BITSLICE,
                Unisim.TX_BITSLICE_TRI, Unisim.URAM288, Unisim.URAM288_BASE, Unisim.USR_ACCESSE2, Unisim.VCC});

        // The set bound only to "xcvp1552". Beside CPM5, DCMAC, GTME5_QUAD and GTYP_QUAD it lists
        // NOC_NCRB, NOC_NIDB, NOC_NMU_HBM2E, NOC_NPP_RPTR, NOC_NPS6 and NOC_NPS7575. It has none
        // of the HBM_* entries, HPLL, NOC_NPS4 or ILKNF that unisim21 carries.
        HashSet<Unisim> unisim28 = new HashSet<>();
        Collections.addAll(unisim28, new Unisim[]{Unisim.AND2B1L, Unisim.BUFDIV_LEAF, Unisim.BUFGCE, Unisim.BUFGCE_DIV, Unisim.BUFGCTRL,
                Unisim.BUFG_FABRIC, Unisim.BUFG_GT, Unisim.BUFG_GT_SYNC, Unisim.BUFG_HM, Unisim.BUFG_PS,
                Unisim.CLOCK_MOD_CLE_FF, Unisim.CLOCK_MOD_CLE_IMR, Unisim.CLOCK_MOD_IRI_FF, Unisim.CLOCK_MOD_IRI_IMR,
                Unisim.CPM5, Unisim.DCMAC, Unisim.DDRMC, Unisim.DDRMC_RIU, Unisim.DPLL, Unisim.DSP_ALUADD,
                Unisim.DSP_ALUMUX, Unisim.DSP_ALUREG, Unisim.DSP_A_B_DATA58, Unisim.DSP_CPLX_STAGE0,
                Unisim.DSP_CPLX_STAGE1, Unisim.DSP_C_DATA58, Unisim.DSP_FPA_CREG, Unisim.DSP_FPA_OPM_REG,
                Unisim.DSP_FPM_PIPEREG, Unisim.DSP_FPM_STAGE0, Unisim.DSP_FPM_STAGE1, Unisim.DSP_FP_ADDER,
                Unisim.DSP_FP_INMUX, Unisim.DSP_FP_INREG, Unisim.DSP_FP_OUTPUT, Unisim.DSP_FP_SRCMX_OPTINV,
                Unisim.DSP_MULTIPLIER58, Unisim.DSP_M_DATA58, Unisim.DSP_OUTPUT58, Unisim.DSP_PATDET,
                Unisim.DSP_PREADD58, Unisim.DSP_PREADD_DATA58, Unisim.DSP_SRCMX_OPTINV, Unisim.FDCE, Unisim.FDPE,
                Unisim.FDRE, Unisim.FDSE, Unisim.GND, Unisim.GTME5_QUAD, Unisim.GTYP_QUAD, Unisim.IBUF, Unisim.IBUFDS,
                Unisim.IBUFDSE3, Unisim.IBUFDS_DIFF_OUT, Unisim.IBUFDS_DIFF_OUT_IBUFDISABLE, Unisim.IBUFDS_DPHY,
                Unisim.IBUFDS_GTE5, Unisim.IBUFDS_GTME5, Unisim.IBUFDS_IBUFDISABLE, Unisim.IBUFE3,
                Unisim.IBUF_IBUFDISABLE, Unisim.IDDRE1, Unisim.IDELAYE5, Unisim.IMC_FF, Unisim.IMI_FF, Unisim.IOBUF,
                Unisim.IOBUFDS, Unisim.IOBUFDSE3, Unisim.IOBUFDS_COMP, Unisim.IOBUFDS_DCIEN, Unisim.IOBUFDS_DIFF_OUT,
                Unisim.IOBUFDS_DIFF_OUT_DCIEN, Unisim.IOBUFE3, Unisim.IOBUF_DCIEN, Unisim.KEEPER, Unisim.LCLK_DELAY,
                Unisim.LDCE, Unisim.LDPE, Unisim.LOOKAHEAD8, Unisim.LUT1, Unisim.LUT2, Unisim.LUT3, Unisim.LUT4,
                Unisim.LUT5, Unisim.LUT6, Unisim.LUTCY1, Unisim.LUTCY2, Unisim.MBUFGCE, Unisim.MBUFGCE_DIV,
                Unisim.MBUFGCTRL, Unisim.MBUFG_GT, Unisim.MBUFG_HM, Unisim.MBUFG_PS, Unisim.MMCME5, Unisim.MRMAC,
                Unisim.NOC_NCRB, Unisim.NOC_NIDB, Unisim.NOC_NMU128, Unisim.NOC_NMU512, Unisim.NOC_NMU_HBM2E,
                Unisim.NOC_NPP_RPTR, Unisim.NOC_NPS5555, Unisim.NOC_NPS6, Unisim.NOC_NPS7575, Unisim.NOC_NPS_VNOC,
                Unisim.NOC_NSU128, Unisim.NOC_NSU512, Unisim.NPI_NIR, Unisim.OBUF, Unisim.OBUFDS, Unisim.OBUFDS_COMP,
                Unisim.OBUFDS_DPHY, Unisim.OBUFDS_DPHY_COMP, Unisim.OBUFDS_GTE5, Unisim.OBUFDS_GTE5_ADV,
                Unisim.OBUFDS_GTME5, Unisim.OBUFDS_GTME5_ADV, Unisim.OBUFT, Unisim.OBUFTDS, Unisim.OBUFTDS_COMP,
                Unisim.ODDRE1, Unisim.ODELAYE5, Unisim.OR2L, Unisim.PCIE50E5, Unisim.PS9, Unisim.PULLDOWN,
                Unisim.PULLUP, Unisim.PVT_SAS, Unisim.RAMB18E5_INT, Unisim.RAMB36E5_INT, Unisim.RAMD32,
                Unisim.RAMD32M64, Unisim.RAMD64E5, Unisim.RAMS32, Unisim.RAMS64E5, Unisim.SRL16E, Unisim.SRLC16E,
                Unisim.SRLC32E, Unisim.URAM288E5, Unisim.URAM288E5_BASE, Unisim.VCC, Unisim.XPHY, Unisim.XPIO_VREF,
                Unisim.XPLL});

        // The set for "xcvu27p", "xcvu29p" and "xcvu29p_CIV". It is unisim2 plus ILKNE4, with
        // PCIE40E4 in place of PCIE4CE4, so it keeps the GTM_* constants and RAMD32M64.
        HashSet<Unisim> unisim29 = new HashSet<>();
        Collections.addAll(unisim29, new Unisim[]{Unisim.AND2B1L, Unisim.BITSLICE_CONTROL, Unisim.BSCANE2, Unisim.BUFCE_LEAF,
                Unisim.BUFCE_ROW, Unisim.BUFGCE, Unisim.BUFGCE_DIV, Unisim.BUFGCTRL, Unisim.BUFG_GT,
                Unisim.BUFG_GT_SYNC, Unisim.CARRY8, Unisim.CFGLUT5, Unisim.CMACE4, Unisim.DCIRESET, Unisim.DIFFINBUF,
                Unisim.DNA_PORTE2, Unisim.DPHY_DIFFINBUF, Unisim.DSP_ALU, Unisim.DSP_A_B_DATA, Unisim.DSP_C_DATA,
                Unisim.DSP_MULTIPLIER, Unisim.DSP_M_DATA, Unisim.DSP_OUTPUT, Unisim.DSP_PREADD, Unisim.DSP_PREADD_DATA,
                Unisim.EFUSE_USR, Unisim.FDCE, Unisim.FDPE, Unisim.FDRE, Unisim.FDSE, Unisim.FIFO18E2, Unisim.FIFO36E2,
                Unisim.FRAME_ECCE4, Unisim.GND, Unisim.GTM_DUAL, Unisim.GTYE4_CHANNEL, Unisim.GTYE4_COMMON,
                Unisim.HARD_SYNC, Unisim.HPIO_VREF, Unisim.IBUFCTRL, Unisim.IBUFDS_GTE4, Unisim.IBUFDS_GTM,
                Unisim.IBUF_ANALOG, Unisim.ICAPE3, Unisim.IDDRE1, Unisim.IDELAYCTRL, Unisim.IDELAYE3, Unisim.ILKNE4,
                Unisim.INBUF, Unisim.INV, Unisim.ISERDESE3, Unisim.KEEPER, Unisim.LDCE, Unisim.LDPE, Unisim.LUT1,
                Unisim.LUT2, Unisim.LUT3, Unisim.LUT4, Unisim.LUT5, Unisim.LUT6, Unisim.MASTER_JTAG, Unisim.MMCME4_ADV,
                Unisim.MUXF7, Unisim.MUXF8, Unisim.MUXF9, Unisim.OBUF, Unisim.OBUFDS, Unisim.OBUFDS_DPHY,
                Unisim.OBUFDS_GTE4, Unisim.OBUFDS_GTE4_ADV, Unisim.OBUFDS_GTM, Unisim.OBUFDS_GTM_ADV, Unisim.OBUFT,
                Unisim.OBUFTDS, Unisim.OBUFTDS_DCIEN, Unisim.OBUFT_DCIEN, Unisim.ODELAYE3, Unisim.OR2L,
                Unisim.OSERDESE3, Unisim.PCIE40E4, Unisim.PLLE4_ADV, Unisim.PULLDOWN, Unisim.PULLUP, Unisim.RAMB18E2,
                Unisim.RAMB36E2, Unisim.RAMD32, Unisim.RAMD32M64, Unisim.RAMD64E, Unisim.RAMS32, Unisim.RAMS64E,
                Unisim.RAMS64E1, Unisim.RIU_OR, Unisim.RXTX_BITSLICE, Unisim.RX_BITSLICE, Unisim.SRL16E, Unisim.SRLC16E,
                Unisim.SRLC32E, Unisim.STARTUPE3, Unisim.SYSMONE4, Unisim.TX_BITSLICE, Unisim.TX_BITSLICE_TRI,
                Unisim.URAM288, Unisim.URAM288_BASE, Unisim.USR_ACCESSE2, Unisim.VCC});

        // The set for "xczu21dr", "xczu25dr", "xczu27dr", "xczu28dr", "xczu29dr", "xczu39dr",
        // "xqzu21dr", "xqzu28dr" and "xqzu29dr". Its distinguishing members are FE, HSADC and
        // HSDAC. Alongside them are BUFG_PS, PS8, CMACE4, GTYE4_*, ILKNE4, PCIE40E4, RAMD32M64 and
        // URAM288. It has no RFADC, RFDAC or DFE_* entry.
        HashSet<Unisim> unisim30 = new HashSet<>();
        Collections.addAll(unisim30, new Unisim[]{Unisim.AND2B1L, Unisim.BITSLICE_CONTROL, Unisim.BSCANE2, Unisim.BUFCE_LEAF,
                Unisim.BUFCE_ROW, Unisim.BUFGCE, Unisim.BUFGCE_DIV, Unisim.BUFGCTRL, Unisim.BUFG_GT,
                Unisim.BUFG_GT_SYNC, Unisim.BUFG_PS, Unisim.CARRY8, Unisim.CFGLUT5, Unisim.CMACE4, Unisim.DCIRESET,
                Unisim.DIFFINBUF, Unisim.DNA_PORTE2, Unisim.DPHY_DIFFINBUF, Unisim.DSP_ALU, Unisim.DSP_A_B_DATA,
                Unisim.DSP_C_DATA, Unisim.DSP_MULTIPLIER, Unisim.DSP_M_DATA, Unisim.DSP_OUTPUT, Unisim.DSP_PREADD,
                Unisim.DSP_PREADD_DATA, Unisim.EFUSE_USR, Unisim.FDCE, Unisim.FDPE, Unisim.FDRE, Unisim.FDSE, Unisim.FE,
                Unisim.FIFO18E2, Unisim.FIFO36E2, Unisim.FRAME_ECCE4, Unisim.GND, Unisim.GTYE4_CHANNEL,
                Unisim.GTYE4_COMMON, Unisim.HARD_SYNC, Unisim.HPIO_VREF, Unisim.HSADC, Unisim.HSDAC, Unisim.IBUFCTRL,
                Unisim.IBUFDS_GTE4, Unisim.IBUF_ANALOG, Unisim.ICAPE3, Unisim.IDDRE1, Unisim.IDELAYCTRL,
                Unisim.IDELAYE3, Unisim.ILKNE4, Unisim.INBUF, Unisim.INV, Unisim.ISERDESE3, Unisim.KEEPER, Unisim.LDCE,
                Unisim.LDPE, Unisim.LUT1, Unisim.LUT2, Unisim.LUT3, Unisim.LUT4, Unisim.LUT5, Unisim.LUT6,
                Unisim.MASTER_JTAG, Unisim.MMCME4_ADV, Unisim.MUXF7, Unisim.MUXF8, Unisim.MUXF9, Unisim.OBUF,
                Unisim.OBUFDS, Unisim.OBUFDS_DPHY, Unisim.OBUFDS_GTE4, Unisim.OBUFDS_GTE4_ADV, Unisim.OBUFT,
                Unisim.OBUFTDS, Unisim.OBUFTDS_DCIEN, Unisim.OBUFT_DCIEN, Unisim.ODELAYE3, Unisim.OR2L,
                Unisim.OSERDESE3, Unisim.PCIE40E4, Unisim.PLLE4_ADV, Unisim.PS8, Unisim.PULLDOWN, Unisim.PULLUP,
                Unisim.RAMB18E2, Unisim.RAMB36E2, Unisim.RAMD32, Unisim.RAMD32M64, Unisim.RAMD64E, Unisim.RAMS32,
                Unisim.RAMS64E, Unisim.RAMS64E1, Unisim.RIU_OR, Unisim.RXTX_BITSLICE, Unisim.RX_BITSLICE, Unisim.SRL16E,
                Unisim.SRLC16E, Unisim.SRLC32E, Unisim.STARTUPE3, Unisim.SYSMONE4, Unisim.TX_BITSLICE,
                Unisim.TX_BITSLICE_TRI, Unisim.URAM288, Unisim.URAM288_BASE, Unisim.USR_ACCESSE2, Unisim.VCC});

        // The set for "xcvc1502", "xcvc1702", "xqvc1702" and "xcve1752". It is unisim14 plus the
        // ten AIE_* constants, and it differs from unisim15 only by OBUFDS_DPHY_COMP.
        HashSet<Unisim> unisim31 = new HashSet<>();
        Collections.addAll(unisim31, new Unisim[]{Unisim.AIE_NOC_M_AXI, Unisim.AIE_NOC_M_AXIS, Unisim.AIE_NOC_S_AXI, Unisim.AIE_NOC_S_AXIS,
                Unisim.AIE_PL_M_AXIS32, Unisim.AIE_PL_M_AXIS64, Unisim.AIE_PL_M_EVENTS, Unisim.AIE_PL_S_AXIS32,
                Unisim.AIE_PL_S_AXIS64, Unisim.AIE_PL_S_EVENTS, Unisim.AND2B1L, Unisim.BUFDIV_LEAF, Unisim.BUFGCE,
                Unisim.BUFGCE_DIV, Unisim.BUFGCTRL, Unisim.BUFG_FABRIC, Unisim.BUFG_GT, Unisim.BUFG_GT_SYNC,
                Unisim.BUFG_PS, Unisim.CLOCK_MOD_CLE_FF, Unisim.CLOCK_MOD_CLE_IMR, Unisim.CLOCK_MOD_IRI_FF,
                Unisim.CLOCK_MOD_IRI_IMR, Unisim.CPM_EXT, Unisim.CPM_MAIN, Unisim.DDRMC, Unisim.DDRMC_RIU, Unisim.DPLL,
                Unisim.DSP_ALUADD, Unisim.DSP_ALUMUX, Unisim.DSP_ALUREG, Unisim.DSP_A_B_DATA58, Unisim.DSP_CPLX_STAGE0,
                Unisim.DSP_CPLX_STAGE1, Unisim.DSP_C_DATA58, Unisim.DSP_FPA_CREG, Unisim.DSP_FPA_OPM_REG,
                Unisim.DSP_FPM_PIPEREG, Unisim.DSP_FPM_STAGE0, Unisim.DSP_FPM_STAGE1, Unisim.DSP_FP_ADDER,
                Unisim.DSP_FP_INMUX, Unisim.DSP_FP_INREG, Unisim.DSP_FP_OUTPUT, Unisim.DSP_FP_SRCMX_OPTINV,
                Unisim.DSP_MULTIPLIER58, Unisim.DSP_M_DATA58, Unisim.DSP_OUTPUT58, Unisim.DSP_PATDET,
                Unisim.DSP_PREADD58, Unisim.DSP_PREADD_DATA58, Unisim.DSP_SRCMX_OPTINV, Unisim.FDCE, Unisim.FDPE,
                Unisim.FDRE, Unisim.FDSE, Unisim.GND, Unisim.GTYE5_QUAD, Unisim.IBUF, Unisim.IBUFDS, Unisim.IBUFDSE3,
                Unisim.IBUFDS_DIFF_OUT, Unisim.IBUFDS_DIFF_OUT_IBUFDISABLE, Unisim.IBUFDS_DIFF_OUT_INTERMDISABLE,
                Unisim.IBUFDS_DPHY, Unisim.IBUFDS_GTE5, Unisim.IBUFDS_IBUFDISABLE, Unisim.IBUFDS_INTERMDISABLE,
                Unisim.IBUFE3, Unisim.IBUF_IBUFDISABLE, Unisim.IBUF_INTERMDISABLE, Unisim.IDDRE1, Unisim.IDELAYE5,
                Unisim.IMC_FF, Unisim.IMI_FF, Unisim.IOBUF, Unisim.IOBUFDS, Unisim.IOBUFDSE3, Unisim.IOBUFDS_COMP,
                Unisim.IOBUFDS_DCIEN, Unisim.IOBUFDS_DIFF_OUT, Unisim.IOBUFDS_DIFF_OUT_DCIEN,
                Unisim.IOBUFDS_DIFF_OUT_INTERMDISABLE, Unisim.IOBUFDS_INTERMDISABLE, Unisim.IOBUFE3, Unisim.IOBUF_DCIEN,
                Unisim.IOBUF_INTERMDISABLE, Unisim.KEEPER, Unisim.LCLK_DELAY, Unisim.LDCE, Unisim.LDPE,
                Unisim.LOOKAHEAD8, Unisim.LUT1, Unisim.LUT2, Unisim.LUT3, Unisim.LUT4, Unisim.LUT5, Unisim.LUT6,
                Unisim.LUTCY1, Unisim.LUTCY2, Unisim.MBUFGCE, Unisim.MBUFGCE_DIV, Unisim.MBUFGCTRL, Unisim.MBUFG_GT,
                Unisim.MBUFG_PS, Unisim.MMCME5, Unisim.MRMAC, Unisim.NOC_NCRB, Unisim.NOC_NMU128, Unisim.NOC_NMU512,
                Unisim.NOC_NPS5555, Unisim.NOC_NPS_VNOC, Unisim.NOC_NSU128, Unisim.NOC_NSU512, Unisim.NPI_NIR,
                Unisim.OBUF, Unisim.OBUFDS, Unisim.OBUFDS_COMP, Unisim.OBUFDS_DPHY, Unisim.OBUFDS_DPHY_COMP,
                Unisim.OBUFDS_GTE5, Unisim.OBUFDS_GTE5_ADV, Unisim.OBUFT, Unisim.OBUFTDS, Unisim.OBUFTDS_COMP,
                Unisim.ODDRE1, Unisim.ODELAYE5, Unisim.OR2L, Unisim.PCIE40E5, Unisim.PS9, Unisim.PULLDOWN,
                Unisim.PULLUP, Unisim.PVT_SAS, Unisim.RAMB18E5_INT, Unisim.RAMB36E5_INT, Unisim.RAMD32,
                Unisim.RAMD32M64, Unisim.RAMD64E5, Unisim.RAMS32, Unisim.RAMS64E5, Unisim.SRL16E, Unisim.SRLC16E,
                Unisim.SRLC32E, Unisim.URAM288E5, Unisim.URAM288E5_BASE, Unisim.VCC, Unisim.XPHY, Unisim.XPIO_VREF,
                Unisim.XPIPE_QUAD, Unisim.XPLL});

        // The set bound only to "xcvm2302". It pairs GTME5_QUAD with GTYP_QUAD and keeps NOC_NCRB,
        // BUFG_HM, MBUFG_HM and PCIE50E5. It has no CPM5, no DCMAC and no *_INTERMDISABLE buffer.
        // Adding DCMAC gives unisim41.
        HashSet<Unisim> unisim32 = new HashSet<>();
        Collections.addAll(unisim32, new Unisim[]{Unisim.AND2B1L, Unisim.BUFDIV_LEAF, Unisim.BUFGCE, Unisim.BUFGCE_DIV, Unisim.BUFGCTRL,
                Unisim.BUFG_FABRIC, Unisim.BUFG_GT, Unisim.BUFG_GT_SYNC, Unisim.BUFG_HM, Unisim.BUFG_PS,
                Unisim.CLOCK_MOD_CLE_FF, Unisim.CLOCK_MOD_CLE_IMR, Unisim.CLOCK_MOD_IRI_FF, Unisim.CLOCK_MOD_IRI_IMR,
                Unisim.DDRMC, Unisim.DDRMC_RIU, Unisim.DPLL, Unisim.DSP_ALUADD, Unisim.DSP_ALUMUX, Unisim.DSP_ALUREG,
                Unisim.DSP_A_B_DATA58, Unisim.DSP_CPLX_STAGE0, Unisim.DSP_CPLX_STAGE1, Unisim.DSP_C_DATA58,
                Unisim.DSP_FPA_CREG, Unisim.DSP_FPA_OPM_REG, Unisim.DSP_FPM_PIPEREG, Unisim.DSP_FPM_STAGE0,
                Unisim.DSP_FPM_STAGE1, Unisim.DSP_FP_ADDER, Unisim.DSP_FP_INMUX, Unisim.DSP_FP_INREG,
                Unisim.DSP_FP_OUTPUT, Unisim.DSP_FP_SRCMX_OPTINV, Unisim.DSP_MULTIPLIER58, Unisim.DSP_M_DATA58,
                Unisim.DSP_OUTPUT58, Unisim.DSP_PATDET, Unisim.DSP_PREADD58, Unisim.DSP_PREADD_DATA58,
                Unisim.DSP_SRCMX_OPTINV, Unisim.FDCE, Unisim.FDPE, Unisim.FDRE, Unisim.FDSE, Unisim.GND,
                Unisim.GTME5_QUAD, Unisim.GTYP_QUAD, Unisim.IBUF, Unisim.IBUFDS, Unisim.IBUFDSE3,
                Unisim.IBUFDS_DIFF_OUT, Unisim.IBUFDS_DIFF_OUT_IBUFDISABLE, Unisim.IBUFDS_DPHY, Unisim.IBUFDS_GTE5,
                Unisim.IBUFDS_GTME5, Unisim.IBUFDS_IBUFDISABLE, Unisim.IBUFE3, Unisim.IBUF_IBUFDISABLE, Unisim.IDDRE1,
                Unisim.IDELAYE5, Unisim.IMC_FF, Unisim.IMI_FF, Unisim.IOBUF, Unisim.IOBUFDS, Unisim.IOBUFDSE3,
                Unisim.IOBUFDS_COMP, Unisim.IOBUFDS_DCIEN, Unisim.IOBUFDS_DIFF_OUT, Unisim.IOBUFDS_DIFF_OUT_DCIEN,
                Unisim.IOBUFE3, Unisim.IOBUF_DCIEN, Unisim.KEEPER, Unisim.LCLK_DELAY, Unisim.LDCE, Unisim.LDPE,
                Unisim.LOOKAHEAD8, Unisim.LUT1, Unisim.LUT2, Unisim.LUT3, Unisim.LUT4, Unisim.LUT5, Unisim.LUT6,
                Unisim.LUTCY1, Unisim.LUTCY2, Unisim.MBUFGCE, Unisim.MBUFGCE_DIV, Unisim.MBUFGCTRL, Unisim.MBUFG_GT,
                Unisim.MBUFG_HM, Unisim.MBUFG_PS, Unisim.MMCME5, Unisim.MRMAC, Unisim.NOC_NCRB, Unisim.NOC_NMU128,
                Unisim.NOC_NMU512, Unisim.NOC_NPS5555, Unisim.NOC_NPS_VNOC, Unisim.NOC_NSU128, Unisim.NOC_NSU512,
                Unisim.NPI_NIR, Unisim.OBUF, Unisim.OBUFDS, Unisim.OBUFDS_COMP, Unisim.OBUFDS_DPHY,
                Unisim.OBUFDS_DPHY_COMP, Unisim.OBUFDS_GTE5, Unisim.OBUFDS_GTE5_ADV, Unisim.OBUFDS_GTME5,
                Unisim.OBUFDS_GTME5_ADV, Unisim.OBUFT, Unisim.OBUFTDS, Unisim.OBUFTDS_COMP, Unisim.ODDRE1,
                Unisim.ODELAYE5, Unisim.OR2L, Unisim.PCIE50E5, Unisim.PS9, Unisim.PULLDOWN, Unisim.PULLUP,
                Unisim.PVT_SAS, Unisim.RAMB18E5_INT, Unisim.RAMB36E5_INT, Unisim.RAMD32, Unisim.RAMD32M64,
                Unisim.RAMD64E5, Unisim.RAMS32, Unisim.RAMS64E5, Unisim.SRL16E, Unisim.SRLC16E, Unisim.SRLC32E,
                Unisim.URAM288E5, Unisim.URAM288E5_BASE, Unisim.VCC, Unisim.XPHY, Unisim.XPIO_VREF, Unisim.XPLL});

        // The set for "xc7z007s", "xc7z010", "xc7z014s" and "xc7z020", the "i" forms of xc7z010
        // and xc7z020, "xq7z020", "xa7z010" and "xa7z020". It is unisim3 plus BIBUF and PS7, so it
        // has PS7 but no GT or PCIE constant. unisim42 and unisim43 add the same two constants to
        // lists that do include transceiver entries.
        HashSet<Unisim> unisim33 = new HashSet<>();
        Collections.addAll(unisim33, new Unisim[]{Unisim.AND2B1L, Unisim.AUTOBUF, Unisim.BIBUF, Unisim.BSCANE2, Unisim.BUF, Unisim.BUFG,
                Unisim.BUFGCE, Unisim.BUFGCTRL, Unisim.BUFGMUX, Unisim.BUFH, Unisim.BUFHCE, Unisim.BUFIO, Unisim.BUFMR,
                Unisim.BUFMRCE, Unisim.BUFR, Unisim.CAPTUREE2, Unisim.CARRY4, Unisim.CFGLUT5, Unisim.DCIRESET,
                Unisim.DNA_PORT, Unisim.DSP48E1, Unisim.EFUSE_USR, Unisim.FDCE, Unisim.FDPE, Unisim.FDRE, Unisim.FDSE,
                Unisim.FIFO18E1, Unisim.FIFO36E1, Unisim.FRAME_ECCE2, Unisim.GND, Unisim.IBUF, Unisim.IBUFDS,
                Unisim.IBUFDS_DIFF_OUT, Unisim.IBUFDS_IBUFDISABLE_INT, Unisim.IBUFDS_INTERMDISABLE_INT,
                Unisim.IBUF_IBUFDISABLE, Unisim.IBUF_INTERMDISABLE, Unisim.ICAPE2, Unisim.IDDR, Unisim.IDDR_2CLK,
                Unisim.IDELAYCTRL, Unisim.IDELAYE2, Unisim.INV, Unisim.IN_FIFO, Unisim.ISERDESE2, Unisim.KEEPER,
                Unisim.LDCE, Unisim.LDPE, Unisim.LUT1, Unisim.LUT2, Unisim.LUT3, Unisim.LUT4, Unisim.LUT5, Unisim.LUT6,
                Unisim.MMCME2_ADV, Unisim.MMCME2_BASE, Unisim.MUXCY, Unisim.MUXF7, Unisim.MUXF8, Unisim.OBUF,
                Unisim.OBUFDS, Unisim.OBUFT, Unisim.OBUFTDS, Unisim.ODDR, Unisim.OR2L, Unisim.OSERDESE2,
                Unisim.OUT_FIFO, Unisim.PHASER_IN, Unisim.PHASER_IN_PHY, Unisim.PHASER_OUT, Unisim.PHASER_OUT_PHY,
                Unisim.PHASER_REF, Unisim.PHY_CONTROL, Unisim.PLLE2_ADV, Unisim.PLLE2_BASE, Unisim.PS7, Unisim.PULLDOWN,
                Unisim.PULLUP, Unisim.RAMB18E1, Unisim.RAMB36E1, Unisim.RAMD32, Unisim.RAMD64E, Unisim.RAMS32,
                Unisim.RAMS64E, Unisim.SRL16E, Unisim.SRLC16E, Unisim.SRLC32E, Unisim.STARTUPE2, Unisim.USR_ACCESSE2,
                Unisim.VCC, Unisim.XADC, Unisim.XORCY, Unisim.ZHOLD_DELAY});

        // The set for "xczu11eg", "xczu17eg" and "xczu19eg", the "_SE" forms of xczu11eg and
        // xczu19eg, "xazu11eg", "xqzu11eg", "xqzu19eg", "xcku11p" and "xcku15p" (each also with
        // _CIV), "xqku15p" and "xcu25". It holds both GTHE4_* and GTYE4_* constants, together with
        // BUFG_PS, PS8, CMACE4, ILKNE4, PCIE40E4, RAMD32M64 and URAM288.
        HashSet<Unisim> unisim34 = new HashSet<>();
        Collections.addAll(unisim34, new Unisim[]{Unisim.AND2B1L, Unisim.BITSLICE_CONTROL, Unisim.BSCANE2, Unisim.BUFCE_LEAF,
                Unisim.BUFCE_ROW, Unisim.BUFGCE, Unisim.BUFGCE_DIV, Unisim.BUFGCTRL, Unisim.BUFG_GT,
                Unisim.BUFG_GT_SYNC, Unisim.BUFG_PS, Unisim.CARRY8, Unisim.CFGLUT5, Unisim.CMACE4, Unisim.DCIRESET,
                Unisim.DIFFINBUF, Unisim.DNA_PORTE2, Unisim.DPHY_DIFFINBUF, Unisim.DSP_ALU, Unisim.DSP_A_B_DATA,
                Unisim.DSP_C_DATA, Unisim.DSP_MULTIPLIER, Unisim.DSP_M_DATA, Unisim.DSP_OUTPUT, Unisim.DSP_PREADD,
                Unisim.DSP_PREADD_DATA, Unisim.EFUSE_USR, Unisim.FDCE, Unisim.FDPE, Unisim.FDRE, Unisim.FDSE,
                Unisim.FIFO18E2, Unisim.FIFO36E2, Unisim.FRAME_ECCE4, Unisim.GND, Unisim.GTHE4_CHANNEL,
                Unisim.GTHE4_COMMON, Unisim.GTYE4_CHANNEL, Unisim.GTYE4_COMMON, Unisim.HARD_SYNC, Unisim.HPIO_VREF,
                Unisim.IBUFCTRL, Unisim.IBUFDS_GTE4, Unisim.IBUF_ANALOG, Unisim.ICAPE3, Unisim.IDDRE1,
                Unisim.IDELAYCTRL, Unisim.IDELAYE3, Unisim.ILKNE4, Unisim.INBUF, Unisim.INV, Unisim.ISERDESE3,
                Unisim.KEEPER, Unisim.LDCE, Unisim.LDPE, Unisim.LUT1, Unisim.LUT2, Unisim.LUT3, Unisim.LUT4,
                Unisim.LUT5, Unisim.LUT6, Unisim.MASTER_JTAG, Unisim.MMCME4_ADV, Unisim.MUXF7, Unisim.MUXF8,
                Unisim.MUXF9, Unisim.OBUF, Unisim.OBUFDS, Unisim.OBUFDS_DPHY, Unisim.OBUFDS_GTE4,
                Unisim.OBUFDS_GTE4_ADV, Unisim.OBUFT, Unisim.OBUFTDS, Unisim.OBUFTDS_DCIEN, Unisim.OBUFT_DCIEN,
                Unisim.ODELAYE3, Unisim.OR2L, Unisim.OSERDESE3, Unisim.PCIE40E4, Unisim.PLLE4_ADV, Unisim.PS8,
                Unisim.PULLDOWN, Unisim.PULLUP, Unisim.RAMB18E2, Unisim.RAMB36E2, Unisim.RAMD32, Unisim.RAMD32M64,
                Unisim.RAMD64E, Unisim.RAMS32, Unisim.RAMS64E, Unisim.RAMS64E1, Unisim.RIU_OR, Unisim.RXTX_BITSLICE,
                Unisim.RX_BITSLICE, Unisim.SRL16E, Unisim.SRLC16E, Unisim.SRLC32E, Unisim.STARTUPE3, Unisim.SYSMONE4,
                Unisim.TX_BITSLICE, Unisim.TX_BITSLICE_TRI, Unisim.URAM288, Unisim.URAM288_BASE, Unisim.USR_ACCESSE2,
                Unisim.VCC});

        // The set for "xczu1eg", "xczu1cg" and "xazu1eg". It has BUFG_PS and PS8, with no BUFG_GT,
        // transceiver, PCIE, URAM or RAMD32M64 member. unisim4 is this list plus RAMD32M64.
        HashSet<Unisim> unisim35 = new HashSet<>();
        Collections.addAll(unisim35, new Unisim[]{Unisim.AND2B1L, Unisim.BITSLICE_CONTROL, Unisim.BSCANE2, Unisim.BUFCE_LEAF,
                Unisim.BUFCE_ROW, Unisim.BUFGCE, Unisim.BUFGCE_DIV, Unisim.BUFGCTRL, Unisim.BUFG_PS, Unisim.CARRY8,
                Unisim.CFGLUT5, Unisim.DCIRESET, Unisim.DIFFINBUF, Unisim.DNA_PORTE2, Unisim.DPHY_DIFFINBUF,
                Unisim.DSP_ALU, Unisim.DSP_A_B_DATA, Unisim.DSP_C_DATA, Unisim.DSP_MULTIPLIER, Unisim.DSP_M_DATA,
                Unisim.DSP_OUTPUT, Unisim.DSP_PREADD, Unisim.DSP_PREADD_DATA, Unisim.EFUSE_USR, Unisim.FDCE,
                Unisim.FDPE, Unisim.FDRE, Unisim.FDSE, Unisim.FIFO18E2, Unisim.FIFO36E2, Unisim.FRAME_ECCE4, Unisim.GND,
                Unisim.HARD_SYNC, Unisim.HPIO_VREF, Unisim.IBUFCTRL, Unisim.IBUF_ANALOG, Unisim.ICAPE3, Unisim.IDDRE1,
                Unisim.IDELAYCTRL, Unisim.IDELAYE3, Unisim.INBUF, Unisim.INV, Unisim.ISERDESE3, Unisim.KEEPER,
                Unisim.LDCE, Unisim.LDPE, Unisim.LUT1, Unisim.LUT2, Unisim.LUT3, Unisim.LUT4, Unisim.LUT5, Unisim.LUT6,
                Unisim.MASTER_JTAG, Unisim.MMCME4_ADV, Unisim.MUXF7, Unisim.MUXF8, Unisim.MUXF9, Unisim.OBUF,
                Unisim.OBUFDS, Unisim.OBUFDS_DPHY, Unisim.OBUFT, Unisim.OBUFTDS, Unisim.OBUFTDS_DCIEN,
                Unisim.OBUFT_DCIEN, Unisim.ODELAYE3, Unisim.OR2L, Unisim.OSERDESE3, Unisim.PLLE4_ADV, Unisim.PS8,
                Unisim.PULLDOWN, Unisim.PULLUP, Unisim.RAMB18E2, Unisim.RAMB36E2, Unisim.RAMD32, Unisim.RAMD64E,
                Unisim.RAMS32, Unisim.RAMS64E, Unisim.RAMS64E1, Unisim.RIU_OR, Unisim.RXTX_BITSLICE, Unisim.RX_BITSLICE,
                Unisim.SRL16E, Unisim.SRLC16E, Unisim.SRLC32E, Unisim.STARTUPE3, Unisim.SYSMONE4, Unisim.TX_BITSLICE,
                Unisim.TX_BITSLICE_TRI, Unisim.USR_ACCESSE2, Unisim.VCC});

        // The set for "xc7s6", "xc7s15", "xa7s6" and "xa7s15". It is unisim3 without XADC. So
        // get("xc7s15").contains(Unisim.XADC) is false, while the same call for "xc7s75" is true.
        HashSet<Unisim> unisim36 = new HashSet<>();
        Collections.addAll(unisim36, new Unisim[]{Unisim.AND2B1L, Unisim.AUTOBUF, Unisim.BSCANE2, Unisim.BUF, Unisim.BUFG, Unisim.BUFGCE,
                Unisim.BUFGCTRL, Unisim.BUFGMUX, Unisim.BUFH, Unisim.BUFHCE, Unisim.BUFIO, Unisim.BUFMR, Unisim.BUFMRCE,
                Unisim.BUFR, Unisim.CAPTUREE2, Unisim.CARRY4, Unisim.CFGLUT5, Unisim.DCIRESET, Unisim.DNA_PORT,
                Unisim.DSP48E1, Unisim.EFUSE_USR, Unisim.FDCE, Unisim.FDPE, Unisim.FDRE, Unisim.FDSE, Unisim.FIFO18E1,
                Unisim.FIFO36E1, Unisim.FRAME_ECCE2, Unisim.GND, Unisim.IBUF, Unisim.IBUFDS, Unisim.IBUFDS_DIFF_OUT,
                Unisim.IBUFDS_IBUFDISABLE_INT, Unisim.IBUFDS_INTERMDISABLE_INT, Unisim.IBUF_IBUFDISABLE,
                Unisim.IBUF_INTERMDISABLE, Unisim.ICAPE2, Unisim.IDDR, Unisim.IDDR_2CLK, Unisim.IDELAYCTRL,
                Unisim.IDELAYE2, Unisim.INV, Unisim.IN_FIFO, Unisim.ISERDESE2, Unisim.KEEPER, Unisim.LDCE, Unisim.LDPE,
                Unisim.LUT1, Unisim.LUT2, Unisim.LUT3, Unisim.LUT4, Unisim.LUT5, Unisim.LUT6, Unisim.MMCME2_ADV,
                Unisim.MMCME2_BASE, Unisim.MUXCY, Unisim.MUXF7, Unisim.MUXF8, Unisim.OBUF, Unisim.OBUFDS, Unisim.OBUFT,
                Unisim.OBUFTDS, Unisim.ODDR, Unisim.OR2L, Unisim.OSERDESE2, Unisim.OUT_FIFO, Unisim.PHASER_IN,
                Unisim.PHASER_IN_PHY, Unisim.PHASER_OUT, Unisim.PHASER_OUT_PHY, Unisim.PHASER_REF, Unisim.PHY_CONTROL,
                Unisim.PLLE2_ADV, Unisim.PLLE2_BASE, Unisim.PULLDOWN, Unisim.PULLUP, Unisim.RAMB18E1, Unisim.RAMB36E1,
                Unisim.RAMD32, Unisim.RAMD64E, Unisim.RAMS32, Unisim.RAMS64E, Unisim.SRL16E, Unisim.SRLC16E,
                Unisim.SRLC32E, Unisim.STARTUPE2, Unisim.USR_ACCESSE2, Unisim.VCC, Unisim.XORCY, Unisim.ZHOLD_DELAY});

        // The set for "xcau10p", "xcau15p", "xaau10p" and "xaau15p". It has GTHE4_* transceivers
        // and PCIE4CE4. It has no GTYE4_*, CMACE4, BUFG_PS, PS8, RAMD32M64 or URAM288 entry.
        HashSet<Unisim> unisim37 = new HashSet<>();
        Collections.addAll(unisim37, new Unisim[]{Unisim.AND2B1L, Unisim.BITSLICE_CONTROL, Unisim.BSCANE2, Unisim.BUFCE_LEAF,
                Unisim.BUFCE_ROW, Unisim.BUFGCE, Unisim.BUFGCE_DIV, Unisim.BUFGCTRL, Unisim.BUFG_GT,
                Unisim.BUFG_GT_SYNC, Unisim.CARRY8, Unisim.CFGLUT5, Unisim.DCIRESET, Unisim.DIFFINBUF,
                Unisim.DNA_PORTE2, Unisim.DPHY_DIFFINBUF, Unisim.DSP_ALU, Unisim.DSP_A_B_DATA, Unisim.DSP_C_DATA,
                Unisim.DSP_MULTIPLIER, Unisim.DSP_M_DATA, Unisim.DSP_OUTPUT, Unisim.DSP_PREADD, Unisim.DSP_PREADD_DATA,
                Unisim.EFUSE_USR, Unisim.FDCE, Unisim.FDPE, Unisim.FDRE, Unisim.FDSE, Unisim.FIFO18E2, Unisim.FIFO36E2,
                Unisim.FRAME_ECCE4, Unisim.GND, Unisim.GTHE4_CHANNEL, Unisim.GTHE4_COMMON, Unisim.HARD_SYNC,
                Unisim.HPIO_VREF, Unisim.IBUFCTRL, Unisim.IBUFDS_GTE4, Unisim.IBUF_ANALOG, Unisim.ICAPE3, Unisim.IDDRE1,
                Unisim.IDELAYCTRL, Unisim.IDELAYE3, Unisim.INBUF, Unisim.INV, Unisim.ISERDESE3, Unisim.KEEPER,
                Unisim.LDCE, Unisim.LDPE, Unisim.LUT1, Unisim.LUT2, Unisim.LUT3, Unisim.LUT4, Unisim.LUT5, Unisim.LUT6,
                Unisim.MASTER_JTAG, Unisim.MMCME4_ADV, Unisim.MUXF7, Unisim.MUXF8, Unisim.MUXF9, Unisim.OBUF,
                Unisim.OBUFDS, Unisim.OBUFDS_DPHY, Unisim.OBUFDS_GTE4, Unisim.OBUFDS_GTE4_ADV, Unisim.OBUFT,
                Unisim.OBUFTDS, Unisim.OBUFTDS_DCIEN, Unisim.OBUFT_DCIEN, Unisim.ODELAYE3, Unisim.OR2L,
                Unisim.OSERDESE3, Unisim.PCIE4CE4, Unisim.PLLE4_ADV, Unisim.PULLDOWN, Unisim.PULLUP, Unisim.RAMB18E2,
                Unisim.RAMB36E2, Unisim.RAMD32, Unisim.RAMD64E, Unisim.RAMS32, Unisim.RAMS64E, Unisim.RAMS64E1,
                Unisim.RIU_OR, Unisim.RXTX_BITSLICE, Unisim.RX_BITSLICE, Unisim.SRL16E, Unisim.SRLC16E, Unisim.SRLC32E,
                Unisim.STARTUPE3, Unisim.SYSMONE4, Unisim.TX_BITSLICE, Unisim.TX_BITSLICE_TRI, Unisim.USR_ACCESSE2,
                Unisim.VCC});

        // The set for "xcvu31p" and "xcvu33p" and their _CIV forms. It is unisim7 without ILKNE4
        // and PCIE40E4, so it keeps HBM_REF_CLK, the HBM_SNGLBLI_INTF_* entries, CMACE4 and
        // PCIE4CE4. unisim39 drops CMACE4 and the three HBM entries as well.
        HashSet<Unisim> unisim38 = new HashSet<>();
        Collections.addAll(unisim38, new Unisim[]{Unisim.AND2B1L, Unisim.BITSLICE_CONTROL, Unisim.BSCANE2, Unisim.BUFCE_LEAF,
                Unisim.BUFCE_ROW, Unisim.BUFGCE, Unisim.BUFGCE_DIV, Unisim.BUFGCTRL, Unisim.BUFG_GT,
                Unisim.BUFG_GT_SYNC, Unisim.CARRY8, Unisim.CFGLUT5, Unisim.CMACE4, Unisim.DCIRESET, Unisim.DIFFINBUF,
                Unisim.DNA_PORTE2, Unisim.DPHY_DIFFINBUF, Unisim.DSP_ALU, Unisim.DSP_A_B_DATA, Unisim.DSP_C_DATA,
                Unisim.DSP_MULTIPLIER, Unisim.DSP_M_DATA, Unisim.DSP_OUTPUT, Unisim.DSP_PREADD, Unisim.DSP_PREADD_DATA,
                Unisim.EFUSE_USR, Unisim.FDCE, Unisim.FDPE, Unisim.FDRE, Unisim.FDSE, Unisim.FIFO18E2, Unisim.FIFO36E2,
                Unisim.FRAME_ECCE4, Unisim.GND, Unisim.GTYE4_CHANNEL, Unisim.GTYE4_COMMON, Unisim.HARD_SYNC,
                Unisim.HBM_REF_CLK, Unisim.HBM_SNGLBLI_INTF_APB, Unisim.HBM_SNGLBLI_INTF_AXI, Unisim.HPIO_VREF,
                Unisim.IBUFCTRL, Unisim.IBUFDS_GTE4, Unisim.IBUF_ANALOG, Unisim.ICAPE3, Unisim.IDDRE1,
                Unisim.IDELAYCTRL, Unisim.IDELAYE3, Unisim.INBUF, Unisim.INV, Unisim.ISERDESE3, Unisim.KEEPER,
                Unisim.LDCE, Unisim.LDPE, Unisim.LUT1, Unisim.LUT2, Unisim.LUT3, Unisim.LUT4, Unisim.LUT5, Unisim.LUT6,
                Unisim.MASTER_JTAG, Unisim.MMCME4_ADV, Unisim.MUXF7, Unisim.MUXF8, Unisim.MUXF9, Unisim.OBUF,
                Unisim.OBUFDS, Unisim.OBUFDS_DPHY, Unisim.OBUFDS_GTE4, Unisim.OBUFDS_GTE4_ADV, Unisim.OBUFT,
                Unisim.OBUFTDS, Unisim.OBUFTDS_DCIEN, Unisim.OBUFT_DCIEN, Unisim.ODELAYE3, Unisim.OR2L,
                Unisim.OSERDESE3, Unisim.PCIE4CE4, Unisim.PLLE4_ADV, Unisim.PULLDOWN, Unisim.PULLUP, Unisim.RAMB18E2,
                Unisim.RAMB36E2, Unisim.RAMD32, Unisim.RAMD32M64, Unisim.RAMD64E, Unisim.RAMS32, Unisim.RAMS64E,
                Unisim.RAMS64E1, Unisim.RIU_OR, Unisim.RXTX_BITSLICE, Unisim.RX_BITSLICE, Unisim.SRL16E, Unisim.SRLC16E,
                Unisim.SRLC32E, Unisim.STARTUPE3, Unisim.SYSMONE4, Unisim.TX_BITSLICE, Unisim.TX_BITSLICE_TRI,
                Unisim.URAM288, Unisim.URAM288_BASE, Unisim.USR_ACCESSE2, Unisim.VCC});

        // The set for "xcvu19p" and "xcvu19p_CIV". It is unisim38 without CMACE4, HBM_REF_CLK,
        // HBM_SNGLBLI_INTF_APB and HBM_SNGLBLI_INTF_AXI, which leaves GTYE4_*, PCIE4CE4, RAMD32M64
        // and URAM288.
        HashSet<Unisim> unisim39 = new HashSet<>();
        Collections.addAll(unisim39, new Unisim[]{Unisim.AND2B1L, Unisim.BITSLICE_CONTROL, Unisim.BSCANE2, Unisim.BUFCE_LEAF,
                Unisim.BUFCE_ROW, Unisim.BUFGCE, Unisim.BUFGCE_DIV, Unisim.BUFGCTRL, Unisim.BUFG_GT,
                Unisim.BUFG_GT_SYNC, Unisim.CARRY8, Unisim.CFGLUT5, Unisim.DCIRESET, Unisim.DIFFINBUF,
                Unisim.DNA_PORTE2, Unisim.DPHY_DIFFINBUF, Unisim.DSP_ALU, Unisim.DSP_A_B_DATA, Unisim.DSP_C_DATA,
                Unisim.DSP_MULTIPLIER, Unisim.DSP_M_DATA, Unisim.DSP_OUTPUT, Unisim.DSP_PREADD, Unisim.DSP_PREADD_DATA,
                Unisim.EFUSE_USR, Unisim.FDCE, Unisim.FDPE, Unisim.FDRE, Unisim.FDSE, Unisim.FIFO18E2, Unisim.FIFO36E2,
                Unisim.FRAME_ECCE4, Unisim.GND, Unisim.GTYE4_CHANNEL, Unisim.GTYE4_COMMON, Unisim.HARD_SYNC,
                Unisim.HPIO_VREF, Unisim.IBUFCTRL, Unisim.IBUFDS_GTE4, Unisim.IBUF_ANALOG, Unisim.ICAPE3, Unisim.IDDRE1,
                Unisim.IDELAYCTRL, Unisim.IDELAYE3, Unisim.INBUF, Unisim.INV, Unisim.ISERDESE3, Unisim.KEEPER,
                Unisim.LDCE, Unisim.LDPE, Unisim.LUT1, Unisim.LUT2, Unisim.LUT3, Unisim.LUT4, Unisim.LUT5, Unisim.LUT6,
                Unisim.MASTER_JTAG, Unisim.MMCME4_ADV, Unisim.MUXF7, Unisim.MUXF8, Unisim.MUXF9, Unisim.OBUF,
                Unisim.OBUFDS, Unisim.OBUFDS_DPHY, Unisim.OBUFDS_GTE4, Unisim.OBUFDS_GTE4_ADV, Unisim.OBUFT,
                Unisim.OBUFTDS, Unisim.OBUFTDS_DCIEN, Unisim.OBUFT_DCIEN, Unisim.ODELAYE3, Unisim.OR2L,
                Unisim.OSERDESE3, Unisim.PCIE4CE4, Unisim.PLLE4_ADV, Unisim.PULLDOWN, Unisim.PULLUP, Unisim.RAMB18E2,
                Unisim.RAMB36E2, Unisim.RAMD32, Unisim.RAMD32M64, Unisim.RAMD64E, Unisim.RAMS32, Unisim.RAMS64E,
                Unisim.RAMS64E1, Unisim.RIU_OR, Unisim.RXTX_BITSLICE, Unisim.RX_BITSLICE, Unisim.SRL16E, Unisim.SRLC16E,
                Unisim.SRLC32E, Unisim.STARTUPE3, Unisim.SYSMONE4, Unisim.TX_BITSLICE, Unisim.TX_BITSLICE_TRI,
                Unisim.URAM288, Unisim.URAM288_BASE, Unisim.USR_ACCESSE2, Unisim.VCC});

        // The set for every key that starts with "xc7k70t", "xc7k160t", "xc7k325t" or "xc7k410t",
        // for "xq7k325t", "xq7k325tl", "xq7k410t", "xq7k410tl" and "xa7k160t", and for "xc7v585t"
        // and "xq7v585t". It has GTXE2_*, PCIE_2_1, the two FINEDELAY delay cells, ODELAYE2, the
        // two DCIEN output buffers, XADC and ZHOLD_DELAY. unisim43 is exactly this list plus BIBUF
        // and PS7.
        HashSet<Unisim> unisim40 = new HashSet<>();
        Collections.addAll(unisim40, new Unisim[]{Unisim.AND2B1L, Unisim.AUTOBUF, Unisim.BSCANE2, Unisim.BUF, Unisim.BUFG, Unisim.BUFGCE,
                Unisim.BUFGCTRL, Unisim.BUFGMUX, Unisim.BUFH, Unisim.BUFHCE, Unisim.BUFIO, Unisim.BUFMR, Unisim.BUFMRCE,
                Unisim.BUFR, Unisim.CAPTUREE2, Unisim.CARRY4, Unisim.CFGLUT5, Unisim.DCIRESET, Unisim.DNA_PORT,
                Unisim.DSP48E1, Unisim.EFUSE_USR, Unisim.FDCE, Unisim.FDPE, Unisim.FDRE, Unisim.FDSE, Unisim.FIFO18E1,
                Unisim.FIFO36E1, Unisim.FRAME_ECCE2, Unisim.GND, Unisim.GTXE2_CHANNEL, Unisim.GTXE2_COMMON, Unisim.IBUF,
                Unisim.IBUFDS, Unisim.IBUFDS_DIFF_OUT, Unisim.IBUFDS_GTE2, Unisim.IBUFDS_IBUFDISABLE_INT,
                Unisim.IBUFDS_INTERMDISABLE_INT, Unisim.IBUF_IBUFDISABLE, Unisim.IBUF_INTERMDISABLE, Unisim.ICAPE2,
                Unisim.IDDR, Unisim.IDDR_2CLK, Unisim.IDELAYCTRL, Unisim.IDELAYE2, Unisim.IDELAYE2_FINEDELAY,
                Unisim.INV, Unisim.IN_FIFO, Unisim.ISERDESE2, Unisim.KEEPER, Unisim.LDCE, Unisim.LDPE, Unisim.LUT1,
                Unisim.LUT2, Unisim.LUT3, Unisim.LUT4, Unisim.LUT5, Unisim.LUT6, Unisim.MMCME2_ADV, Unisim.MMCME2_BASE,
                Unisim.MUXCY, Unisim.MUXF7, Unisim.MUXF8, Unisim.OBUF, Unisim.OBUFDS, Unisim.OBUFT, Unisim.OBUFTDS,
                Unisim.OBUFTDS_DCIEN, Unisim.OBUFT_DCIEN, Unisim.ODDR, Unisim.ODELAYE2, Unisim.ODELAYE2_FINEDELAY,
                Unisim.OR2L, Unisim.OSERDESE2, Unisim.OUT_FIFO, Unisim.PCIE_2_1, Unisim.PHASER_IN, Unisim.PHASER_IN_PHY,
                Unisim.PHASER_OUT, Unisim.PHASER_OUT_PHY, Unisim.PHASER_REF, Unisim.PHY_CONTROL, Unisim.PLLE2_ADV,
                Unisim.PLLE2_BASE, Unisim.PULLDOWN, Unisim.PULLUP, Unisim.RAMB18E1, Unisim.RAMB36E1, Unisim.RAMD32,
                Unisim.RAMD64E, Unisim.RAMS32, Unisim.RAMS64E, Unisim.SRL16E, Unisim.SRLC16E, Unisim.SRLC32E,
                Unisim.STARTUPE2, Unisim.USR_ACCESSE2, Unisim.VCC, Unisim.XADC, Unisim.XORCY, Unisim.ZHOLD_DELAY});

        // The set bound only to "xcvp1102". It is unisim32 plus DCMAC. unisim19 adds the six
        // *_INTERMDISABLE buffers on top of this list.
        HashSet<Unisim> unisim41 = new HashSet<>();
        Collections.addAll(unisim41, new Unisim[]{Unisim.AND2B1L, Unisim.BUFDIV_LEAF, Unisim.BUFGCE, Unisim.BUFGCE_DIV, Unisim.BUFGCTRL,
                Unisim.BUFG_FABRIC, Unisim.BUFG_GT, Unisim.BUFG_GT_SYNC, Unisim.BUFG_HM, Unisim.BUFG_PS,
                Unisim.CLOCK_MOD_CLE_FF, Unisim.CLOCK_MOD_CLE_IMR, Unisim.CLOCK_MOD_IRI_FF, Unisim.CLOCK_MOD_IRI_IMR,
                Unisim.DCMAC, Unisim.DDRMC, Unisim.DDRMC_RIU, Unisim.DPLL, Unisim.DSP_ALUADD, Unisim.DSP_ALUMUX,
                Unisim.DSP_ALUREG, Unisim.DSP_A_B_DATA58, Unisim.DSP_CPLX_STAGE0, Unisim.DSP_CPLX_STAGE1,
                Unisim.DSP_C_DATA58, Unisim.DSP_FPA_CREG, Unisim.DSP_FPA_OPM_REG, Unisim.DSP_FPM_PIPEREG,
                Unisim.DSP_FPM_STAGE0, Unisim.DSP_FPM_STAGE1, Unisim.DSP_FP_ADDER, Unisim.DSP_FP_INMUX,
                Unisim.DSP_FP_INREG, Unisim.DSP_FP_OUTPUT, Unisim.DSP_FP_SRCMX_OPTINV, Unisim.DSP_MULTIPLIER58,
                Unisim.DSP_M_DATA58, Unisim.DSP_OUTPUT58, Unisim.DSP_PATDET, Unisim.DSP_PREADD58,
                Unisim.DSP_PREADD_DATA58, Unisim.DSP_SRCMX_OPTINV, Unisim.FDCE, Unisim.FDPE, Unisim.FDRE, Unisim.FDSE,
                Unisim.GND, Unisim.GTME5_QUAD, Unisim.GTYP_QUAD, Unisim.IBUF, Unisim.IBUFDS, Unisim.IBUFDSE3,
                Unisim.IBUFDS_DIFF_OUT, Unisim.IBUFDS_DIFF_OUT_IBUFDISABLE, Unisim.IBUFDS_DPHY, Unisim.IBUFDS_GTE5,
                Unisim.IBUFDS_GTME5, Unisim.IBUFDS_IBUFDISABLE, Unisim.IBUFE3, Unisim.IBUF_IBUFDISABLE, Unisim.IDDRE1,
                Unisim.IDELAYE5, Unisim.IMC_FF, Unisim.IMI_FF, Unisim.IOBUF, Unisim.IOBUFDS, Unisim.IOBUFDSE3,
                Unisim.IOBUFDS_COMP, Unisim.IOBUFDS_DCIEN, Unisim.IOBUFDS_DIFF_OUT, Unisim.IOBUFDS_DIFF_OUT_DCIEN,
                Unisim.IOBUFE3, Unisim.IOBUF_DCIEN, Unisim.KEEPER, Unisim.LCLK_DELAY, Unisim.LDCE, Unisim.LDPE,
                Unisim.LOOKAHEAD8, Unisim.LUT1, Unisim.LUT2, Unisim.LUT3, Unisim.LUT4, Unisim.LUT5, Unisim.LUT6,
                Unisim.LUTCY1, Unisim.LUTCY2, Unisim.MBUFGCE, Unisim.MBUFGCE_DIV, Unisim.MBUFGCTRL, Unisim.MBUFG_GT,
                Unisim.MBUFG_HM, Unisim.MBUFG_PS, Unisim.MMCME5, Unisim.MRMAC, Unisim.NOC_NCRB, Unisim.NOC_NMU128,
                Unisim.NOC_NMU512, Unisim.NOC_NPS5555, Unisim.NOC_NPS_VNOC, Unisim.NOC_NSU128, Unisim.NOC_NSU512,
                Unisim.NPI_NIR, Unisim.OBUF, Unisim.OBUFDS, Unisim.OBUFDS_COMP, Unisim.OBUFDS_DPHY,
                Unisim.OBUFDS_DPHY_COMP, Unisim.OBUFDS_GTE5, Unisim.OBUFDS_GTE5_ADV, Unisim.OBUFDS_GTME5,
                Unisim.OBUFDS_GTME5_ADV, Unisim.OBUFT, Unisim.OBUFTDS, Unisim.OBUFTDS_COMP, Unisim.ODDRE1,
                Unisim.ODELAYE5, Unisim.OR2L, Unisim.PCIE50E5, Unisim.PS9, Unisim.PULLDOWN, Unisim.PULLUP,
                Unisim.PVT_SAS, Unisim.RAMB18E5_INT, Unisim.RAMB36E5_INT, Unisim.RAMD32, Unisim.RAMD32M64,
                Unisim.RAMD64E5, Unisim.RAMS32, Unisim.RAMS64E5, Unisim.SRL16E, Unisim.SRLC16E, Unisim.SRLC32E,
                Unisim.URAM288E5, Unisim.URAM288E5_BASE, Unisim.VCC, Unisim.XPHY, Unisim.XPIO_VREF, Unisim.XPLL});

        // The set for "xc7z012s", "xc7z015" and "xc7z015i". It is unisim12 plus BIBUF and PS7, so
        // PS7 appears together with GTPE2_*, IBUFDS_GTE2 and PCIE_2_1.
        HashSet<Unisim> unisim42 = new HashSet<>();
        Collections.addAll(unisim42, new Unisim[]{Unisim.AND2B1L, Unisim.AUTOBUF, Unisim.BIBUF, Unisim.BSCANE2, Unisim.BUF, Unisim.BUFG,
                Unisim.BUFGCE, Unisim.BUFGCTRL, Unisim.BUFGMUX, Unisim.BUFH, Unisim.BUFHCE, Unisim.BUFIO, Unisim.BUFMR,
                Unisim.BUFMRCE, Unisim.BUFR, Unisim.CAPTUREE2, Unisim.CARRY4, Unisim.CFGLUT5, Unisim.DCIRESET,
                Unisim.DNA_PORT, Unisim.DSP48E1, Unisim.EFUSE_USR, Unisim.FDCE, Unisim.FDPE, Unisim.FDRE, Unisim.FDSE,
                Unisim.FIFO18E1, Unisim.FIFO36E1, Unisim.FRAME_ECCE2, Unisim.GND, Unisim.GTPE2_CHANNEL,
                Unisim.GTPE2_COMMON, Unisim.IBUF, Unisim.IBUFDS, Unisim.IBUFDS_DIFF_OUT, Unisim.IBUFDS_GTE2,
                Unisim.IBUFDS_IBUFDISABLE_INT, Unisim.IBUFDS_INTERMDISABLE_INT, Unisim.IBUF_IBUFDISABLE,
                Unisim.IBUF_INTERMDISABLE, Unisim.ICAPE2, Unisim.IDDR, Unisim.IDDR_2CLK, Unisim.IDELAYCTRL,
                Unisim.IDELAYE2, Unisim.INV, Unisim.IN_FIFO, Unisim.ISERDESE2, Unisim.KEEPER, Unisim.LDCE, Unisim.LDPE,
                Unisim.LUT1, Unisim.LUT2, Unisim.LUT3, Unisim.LUT4, Unisim.LUT5, Unisim.LUT6, Unisim.MMCME2_ADV,
                Unisim.MMCME2_BASE, Unisim.MUXCY, Unisim.MUXF7, Unisim.MUXF8, Unisim.OBUF, Unisim.OBUFDS, Unisim.OBUFT,
                Unisim.OBUFTDS, Unisim.ODDR, Unisim.OR2L, Unisim.OSERDESE2, Unisim.OUT_FIFO, Unisim.PCIE_2_1,
                Unisim.PHASER_IN, Unisim.PHASER_IN_PHY, Unisim.PHASER_OUT, Unisim.PHASER_OUT_PHY, Unisim.PHASER_REF,
                Unisim.PHY_CONTROL, Unisim.PLLE2_ADV, Unisim.PLLE2_BASE, Unisim.PS7, Unisim.PULLDOWN, Unisim.PULLUP,
                Unisim.RAMB18E1, Unisim.RAMB36E1, Unisim.RAMD32, Unisim.RAMD64E, Unisim.RAMS32, Unisim.RAMS64E,
                Unisim.SRL16E, Unisim.SRLC16E, Unisim.SRLC32E, Unisim.STARTUPE2, Unisim.USR_ACCESSE2, Unisim.VCC,
                Unisim.XADC, Unisim.XORCY, Unisim.ZHOLD_DELAY});

        // The set for "xc7z030", "xc7z035", "xc7z045" and "xc7z100" with their "i" forms,
        // "xq7z030", "xq7z045", "xq7z100" and "xa7z030". It is unisim40 plus BIBUF and PS7. So
        // besides PS7 it carries GTXE2_*, PCIE_2_1 and the FINEDELAY and DCIEN cells.
        HashSet<Unisim> unisim43 = new HashSet<>();
        Collections.addAll(unisim43, new Unisim[]{Unisim.AND2B1L, Unisim.AUTOBUF, Unisim.BIBUF, Unisim.BSCANE2, Unisim.BUF, Unisim.BUFG,
                Unisim.BUFGCE, Unisim.BUFGCTRL, Unisim.BUFGMUX, Unisim.BUFH, Unisim.BUFHCE, Unisim.BUFIO, Unisim.BUFMR,
                Unisim.BUFMRCE, Unisim.BUFR, Unisim.CAPTUREE2, Unisim.CARRY4, Unisim.CFGLUT5, Unisim.DCIRESET,
                Unisim.DNA_PORT, Unisim.DSP48E1, Unisim.EFUSE_USR, Unisim.FDCE, Unisim.FDPE, Unisim.FDRE, Unisim.FDSE,
                Unisim.FIFO18E1, Unisim.FIFO36E1, Unisim.FRAME_ECCE2, Unisim.GND, Unisim.GTXE2_CHANNEL,
                Unisim.GTXE2_COMMON, Unisim.IBUF, Unisim.IBUFDS, Unisim.IBUFDS_DIFF_OUT, Unisim.IBUFDS_GTE2,
                Unisim.IBUFDS_IBUFDISABLE_INT, Unisim.IBUFDS_INTERMDISABLE_INT, Unisim.IBUF_IBUFDISABLE,
                Unisim.IBUF_INTERMDISABLE, Unisim.ICAPE2, Unisim.IDDR, Unisim.IDDR_2CLK, Unisim.IDELAYCTRL,
                Unisim.IDELAYE2, Unisim.IDELAYE2_FINEDELAY, Unisim.INV, Unisim.IN_FIFO, Unisim.ISERDESE2, Unisim.KEEPER,
                Unisim.LDCE, Unisim.LDPE, Unisim.LUT1, Unisim.LUT2, Unisim.LUT3, Unisim.LUT4, Unisim.LUT5, Unisim.LUT6,
                Unisim.MMCME2_ADV, Unisim.MMCME2_BASE, Unisim.MUXCY, Unisim.MUXF7, Unisim.MUXF8, Unisim.OBUF,
                Unisim.OBUFDS, Unisim.OBUFT, Unisim.OBUFTDS, Unisim.OBUFTDS_DCIEN, Unisim.OBUFT_DCIEN, Unisim.ODDR,
                Unisim.ODELAYE2, Unisim.ODELAYE2_FINEDELAY, Unisim.OR2L, Unisim.OSERDESE2, Unisim.OUT_FIFO,
                Unisim.PCIE_2_1, Unisim.PHASER_IN, Unisim.PHASER_IN_PHY, Unisim.PHASER_OUT, Unisim.PHASER_OUT_PHY,
                Unisim.PHASER_REF, Unisim.PHY_CONTROL, Unisim.PLLE2_ADV, Unisim.PLLE2_BASE, Unisim.PS7, Unisim.PULLDOWN,
                Unisim.PULLUP, Unisim.RAMB18E1, Unisim.RAMB36E1, Unisim.RAMD32, Unisim.RAMD64E, Unisim.RAMS32,
                Unisim.RAMS64E, Unisim.SRL16E, Unisim.SRLC16E, Unisim.SRLC32E, Unisim.STARTUPE2, Unisim.USR_ACCESSE2,
                Unisim.VCC, Unisim.XADC, Unisim.XORCY, Unisim.ZHOLD_DELAY});

        HashSet<Unisim> unisim44 = new HashSet<>();
        Collections.addAll(unisim44, new Unisim[]{Unisim.AND2B1L, Unisim.BITSLICE_CONTROL, Unisim.BSCANE2, Unisim.BUFCE_LEAF,
                Unisim.BUFCE_ROW, Unisim.BUFGCE, Unisim.BUFGCE_DIV, Unisim.BUFGCTRL, Unisim.BUFG_GT,
                Unisim.BUFG_GT_SYNC, Unisim.BUFG_PS, Unisim.CARRY8, Unisim.CFGLUT5, Unisim.CMACE4, Unisim.DCIRESET,
                Unisim.DIFFINBUF, Unisim.DNA_PORTE2, Unisim.DPHY_DIFFINBUF, Unisim.DSP_ALU, Unisim.DSP_A_B_DATA,
                Unisim.DSP_C_DATA, Unisim.DSP_MULTIPLIER, Unisim.DSP_M_DATA, Unisim.DSP_OUTPUT, Unisim.DSP_PREADD,
                Unisim.DSP_PREADD_DATA, Unisim.EFUSE_USR, Unisim.FDCE, Unisim.FDPE, Unisim.FDRE, Unisim.FDSE, Unisim.FE,
                Unisim.FIFO18E2, Unisim.FIFO36E2, Unisim.FRAME_ECCE4, Unisim.GND, Unisim.GTYE4_CHANNEL,
                Unisim.GTYE4_COMMON, Unisim.HARD_SYNC, Unisim.HPIO_VREF, Unisim.IBUFCTRL, Unisim.IBUFDS_GTE4,
                Unisim.IBUF_ANALOG, Unisim.ICAPE3, Unisim.IDDRE1, Unisim.IDELAYCTRL, Unisim.IDELAYE3, Unisim.ILKNE4,
                Unisim.INBUF, Unisim.INV, Unisim.ISERDESE3, Unisim.KEEPER, Unisim.LDCE, Unisim.LDPE, Unisim.LUT1,
                Unisim.LUT2, Unisim.LUT3, Unisim.LUT4, Unisim.LUT5, Unisim.LUT6, Unisim.MASTER_JTAG, Unisim.MMCME4_ADV,
                Unisim.MUXF7, Unisim.MUXF8, Unisim.MUXF9, Unisim.OBUF, Unisim.OBUFDS, Unisim.OBUFDS_DPHY,
                Unisim.OBUFDS_GTE4, Unisim.OBUFDS_GTE4_ADV, Unisim.OBUFT, Unisim.OBUFTDS, Unisim.OBUFTDS_DCIEN,
                Unisim.OBUFT_DCIEN, Unisim.ODELAYE3, Unisim.OR2L, Unisim.OSERDESE3, Unisim.PCIE4CE4, Unisim.PLLE4_ADV,
                Unisim.PS8, Unisim.PULLDOWN, Unisim.PULLUP, Unisim.RAMB18E2, Unisim.RAMB36E2, Unisim.RAMD32,
                Unisim.RAMD32M64, Unisim.RAMD64E, Unisim.RAMS32, Unisim.RAMS64E, Unisim.RAMS64E1, Unisim.RFADC,
                Unisim.RFADC_13B4W_M0, Unisim.RFADC_13B4W_M1, Unisim.RFADC_14B2W_M0, Unisim.RFADC_14B2W_M1,
                Unisim.RFDAC, Unisim.RIU_OR, Unisim.RXTX_BITSLICE, Unisim.RX_BITSLICE, Unisim.SRL16E, Unisim.SRLC16E,
                Unisim.SRLC32E, Unisim.STARTUPE3, Unisim.SYSMONE4, Unisim.TX_BITSLICE, Unisim.TX_BITSLICE_TRI,
                Unisim.URAM288, Unisim.URAM288_BASE, Unisim.USR_ACCESSE2, Unisim.VCC});

        // The set for "xczu4cg", "xczu4eg", "xczu4ev", "xczu5cg", "xczu5eg", "xczu5ev", "xczu7cg",
        // "xczu7eg" and "xczu7ev", for "xazu4ev", "xazu5ev", "xazu7ev", "xqzu4eg", "xqzu5ev" and
        // "xqzu7ev", and for "xcu30" and "xck26". It lists VCU beside GTHE4_*, PCIE40E4, BUFG_PS,
        // PS8, RAMD32M64 and URAM288, and it has no CMACE4.
        HashSet<Unisim> unisim45 = new HashSet<>();
        Collections.addAll(unisim45, new Unisim[]{Unisim.AND2B1L, Unisim.BITSLICE_CONTROL, Unisim.BSCANE2, Unisim.BUFCE_LEAF,
                Unisim.BUFCE_ROW, Unisim.BUFGCE, Unisim.BUFGCE_DIV, Unisim.BUFGCTRL, Unisim.BUFG_GT,
                Unisim.BUFG_GT_SYNC, Unisim.BUFG_PS, Unisim.CARRY8, Unisim.CFGLUT5, Unisim.DCIRESET, Unisim.DIFFINBUF,
                Unisim.DNA_PORTE2, Unisim.DPHY_DIFFINBUF, Unisim.DSP_ALU, Unisim.DSP_A_B_DATA, Unisim.DSP_C_DATA,
                Unisim.DSP_MULTIPLIER, Unisim.DSP_M_DATA, Unisim.DSP_OUTPUT, Unisim.DSP_PREADD, Unisim.DSP_PREADD_DATA,
                Unisim.EFUSE_USR, Unisim.FDCE, Unisim.FDPE, Unisim.FDRE, Unisim.FDSE, Unisim.FIFO18E2, Unisim.FIFO36E2,
                Unisim.FRAME_ECCE4, Unisim.GND, Unisim.GTHE4_CHANNEL, Unisim.GTHE4_COMMON, Unisim.HARD_SYNC,
                Unisim.HPIO_VREF, Unisim.IBUFCTRL, Unisim.IBUFDS_GTE4, Unisim.IBUF_ANALOG, Unisim.ICAPE3, Unisim.IDDRE1,
                Unisim.IDELAYCTRL, Unisim.IDELAYE3, Unisim.INBUF, Unisim.INV, Unisim.ISERDESE3, Unisim.KEEPER,
                Unisim.LDCE, Unisim.LDPE, Unisim.LUT1, Unisim.LUT2, Unisim.LUT3, Unisim.LUT4, Unisim.LUT5, Unisim.LUT6,
                Unisim.MASTER_JTAG, Unisim.MMCME4_ADV, Unisim.MUXF7, Unisim.MUXF8, Unisim.MUXF9, Unisim.OBUF,
                Unisim.OBUFDS, Unisim.OBUFDS_DPHY, Unisim.OBUFDS_GTE4, Unisim.OBUFDS_GTE4_ADV, Unisim.OBUFT,
                Unisim.OBUFTDS, Unisim.OBUFTDS_DCIEN, Unisim.OBUFT_DCIEN, Unisim.ODELAYE3, Unisim.OR2L,
                Unisim.OSERDESE3, Unisim.PCIE40E4, Unisim.PLLE4_ADV, Unisim.PS8, Unisim.PULLDOWN, Unisim.PULLUP,
                Unisim.RAMB18E2, Unisim.RAMB36E2, Unisim.RAMD32, Unisim.RAMD32M64, Unisim.RAMD64E, Unisim.RAMS32,
                Unisim.RAMS64E, Unisim.RAMS64E1, Unisim.RIU_OR, Unisim.RXTX_BITSLICE, Unisim.RX_BITSLICE, Unisim.SRL16E,
                Unisim.SRLC16E, Unisim.SRLC32E, Unisim.STARTUPE3, Unisim.SYSMONE4, Unisim.TX_BITSLICE,
                Unisim.TX_BITSLICE_TRI, Unisim.URAM288, Unisim.URAM288_BASE, Unisim.USR_ACCESSE2, Unisim.VCC,
                Unisim.VCU});

        // The set for "xczu6cg", "xczu6eg", "xczu9cg", "xczu9eg", "xqzu9eg" and "xcku9p". It has
        // GTHE4_*, BUFG_PS, PS8 and RAMD32M64, but no PCIE, CMACE4 or URAM288 entry. unisim48 is
        // this list plus URAM288 and URAM288_BASE.
        HashSet<Unisim> unisim46 = new HashSet<>();
        Collections.addAll(unisim46, new Unisim[]{Unisim.AND2B1L, Unisim.BITSLICE_CONTROL, Unisim.BSCANE2, Unisim.BUFCE_LEAF,
                Unisim.BUFCE_ROW, Unisim.BUFGCE, Unisim.BUFGCE_DIV, Unisim.BUFGCTRL, Unisim.BUFG_GT,
                Unisim.BUFG_GT_SYNC, Unisim.BUFG_PS, Unisim.CARRY8, Unisim.CFGLUT5, Unisim.DCIRESET, Unisim.DIFFINBUF,
                Unisim.DNA_PORTE2, Unisim.DPHY_DIFFINBUF, Unisim.DSP_ALU, Unisim.DSP_A_B_DATA, Unisim.DSP_C_DATA,
                Unisim.DSP_MULTIPLIER, Unisim.DSP_M_DATA, Unisim.DSP_OUTPUT, Unisim.DSP_PREADD, Unisim.DSP_PREADD_DATA,
                Unisim.EFUSE_USR, Unisim.FDCE, Unisim.FDPE, Unisim.FDRE, Unisim.FDSE, Unisim.FIFO18E2, Unisim.FIFO36E2,
                Unisim.FRAME_ECCE4, Unisim.GND, Unisim.GTHE4_CHANNEL, Unisim.GTHE4_COMMON, Unisim.HARD_SYNC,
                Unisim.HPIO_VREF, Unisim.IBUFCTRL, Unisim.IBUFDS_GTE4, Unisim.IBUF_ANALOG, Unisim.ICAPE3, Unisim.IDDRE1,
                Unisim.IDELAYCTRL, Unisim.IDELAYE3, Unisim.INBUF, Unisim.INV, Unisim.ISERDESE3, Unisim.KEEPER,
                Unisim.LDCE, Unisim.LDPE, Unisim.LUT1, Unisim.LUT2, Unisim.LUT3, Unisim.LUT4, Unisim.LUT5, Unisim.LUT6,
                Unisim.MASTER_JTAG, Unisim.MMCME4_ADV, Unisim.MUXF7, Unisim.MUXF8, Unisim.MUXF9, Unisim.OBUF,
                Unisim.OBUFDS, Unisim.OBUFDS_DPHY, Unisim.OBUFDS_GTE4, Unisim.OBUFDS_GTE4_ADV, Unisim.OBUFT,
                Unisim.OBUFTDS, Unisim.OBUFTDS_DCIEN, Unisim.OBUFT_DCIEN, Unisim.ODELAYE3, Unisim.OR2L,
                Unisim.OSERDESE3, Unisim.PLLE4_ADV, Unisim.PS8, Unisim.PULLDOWN, Unisim.PULLUP, Unisim.RAMB18E2,
                Unisim.RAMB36E2, Unisim.RAMD32, Unisim.RAMD32M64, Unisim.RAMD64E, Unisim.RAMS32, Unisim.RAMS64E,
                Unisim.RAMS64E1, Unisim.RIU_OR, Unisim.RXTX_BITSLICE, Unisim.RX_BITSLICE, Unisim.SRL16E, Unisim.SRLC16E,
                Unisim.SRLC32E, Unisim.STARTUPE3, Unisim.SYSMONE4, Unisim.TX_BITSLICE, Unisim.TX_BITSLICE_TRI,
                Unisim.USR_ACCESSE2, Unisim.VCC});

        // The set shared by the second largest group of keys. These are "xcvu3p", "xcvu5p",
        // "xcvu7p", "xcvu9p", "xcvu11p" and "xcvu13p", each also with _CIV, the "xqvu*" keys for
        // 3p, 7p, 9p, 11p and 13p, and "xcu200" and "xcu250". It holds CMACE4, GTYE4_*, ILKNE4,
        // PCIE40E4, RAMD32M64 and URAM288, without HBM_* or PCIE4CE4 entries. unisim13 is this
        // list minus ILKNE4.
        HashSet<Unisim> unisim47 = new HashSet<>();
        Collections.addAll(unisim47, new Unisim[]{Unisim.AND2B1L, Unisim.BITSLICE_CONTROL, Unisim.BSCANE2, Unisim.BUFCE_LEAF,
                Unisim.BUFCE_ROW, Unisim.BUFGCE, Unisim.BUFGCE_DIV, Unisim.BUFGCTRL, Unisim.BUFG_GT,
                Unisim.BUFG_GT_SYNC, Unisim.CARRY8, Unisim.CFGLUT5, Unisim.CMACE4, Unisim.DCIRESET, Unisim.DIFFINBUF,
                Unisim.DNA_PORTE2, Unisim.DPHY_DIFFINBUF, Unisim.DSP_ALU, Unisim.DSP_A_B_DATA, Unisim.DSP_C_DATA,
                Unisim.DSP_MULTIPLIER, Unisim.DSP_M_DATA, Unisim.DSP_OUTPUT, Unisim.DSP_PREADD, Unisim.DSP_PREADD_DATA,
                Unisim.EFUSE_USR, Unisim.FDCE, Unisim.FDPE, Unisim.FDRE, Unisim.FDSE, Unisim.FIFO18E2, Unisim.FIFO36E2,
                Unisim.FRAME_ECCE4, Unisim.GND, Unisim.GTYE4_CHANNEL, Unisim.GTYE4_COMMON, Unisim.HARD_SYNC,
                Unisim.HPIO_VREF, Unisim.IBUFCTRL, Unisim.IBUFDS_GTE4, Unisim.IBUF_ANALOG, Unisim.ICAPE3, Unisim.IDDRE1,
                Unisim.IDELAYCTRL, Unisim.IDELAYE3, Unisim.ILKNE4, Unisim.INBUF, Unisim.INV, Unisim.ISERDESE3,
                Unisim.KEEPER, Unisim.LDCE, Unisim.LDPE, Unisim.LUT1, Unisim.LUT2, Unisim.LUT3, Unisim.LUT4,
                Unisim.LUT5, Unisim.LUT6, Unisim.MASTER_JTAG, Unisim.MMCME4_ADV, Unisim.MUXF7, Unisim.MUXF8,
                Unisim.MUXF9, Unisim.OBUF, Unisim.OBUFDS, Unisim.OBUFDS_DPHY, Unisim.OBUFDS_GTE4,
                Unisim.OBUFDS_GTE4_ADV, Unisim.OBUFT, Unisim.OBUFTDS, Unisim.OBUFTDS_DCIEN, Unisim.OBUFT_DCIEN,
                Unisim.ODELAYE3, Unisim.OR2L, Unisim.OSERDESE3, Unisim.PCIE40E4, Unisim.PLLE4_ADV, Unisim.PULLDOWN,
                Unisim.PULLUP, Unisim.RAMB18E2, Unisim.RAMB36E2, Unisim.RAMD32, Unisim.RAMD32M64, Unisim.RAMD64E,
                Unisim.RAMS32, Unisim.RAMS64E, Unisim.RAMS64E1, Unisim.RIU_OR, Unisim.RXTX_BITSLICE, Unisim.RX_BITSLICE,
                Unisim.SRL16E, Unisim.SRLC16E, Unisim.SRLC32E, Unisim.STARTUPE3, Unisim.SYSMONE4, Unisim.TX_BITSLICE,
                Unisim.TX_BITSLICE_TRI, Unisim.URAM288, Unisim.URAM288_BASE, Unisim.USR_ACCESSE2, Unisim.VCC});

        // The set for "xczu15eg", "xqzu15eg" and "xcku13p". It is unisim46 plus URAM288 and
        // URAM288_BASE, so it still has no PCIE or CMACE4 entry.
        HashSet<Unisim> unisim48 = new HashSet<>();
        Collections.addAll(unisim48, new Unisim[]{Unisim.AND2B1L, Unisim.BITSLICE_CONTROL, Unisim.BSCANE2, Unisim.BUFCE_LEAF,
                Unisim.BUFCE_ROW, Unisim.BUFGCE, Unisim.BUFGCE_DIV, Unisim.BUFGCTRL, Unisim.BUFG_GT,
                Unisim.BUFG_GT_SYNC, Unisim.BUFG_PS, Unisim.CARRY8, Unisim.CFGLUT5, Unisim.DCIRESET, Unisim.DIFFINBUF,
                Unisim.DNA_PORTE2, Unisim.DPHY_DIFFINBUF, Unisim.DSP_ALU, Unisim.DSP_A_B_DATA, Unisim.DSP_C_DATA,
                Unisim.DSP_MULTIPLIER, Unisim.DSP_M_DATA, Unisim.DSP_OUTPUT, Unisim.DSP_PREADD, Unisim.DSP_PREADD_DATA,
                Unisim.EFUSE_USR, Unisim.FDCE, Unisim.FDPE, Unisim.FDRE, Unisim.FDSE, Unisim.FIFO18E2, Unisim.FIFO36E2,
                Unisim.FRAME_ECCE4, Unisim.GND, Unisim.GTHE4_CHANNEL, Unisim.GTHE4_COMMON, Unisim.HARD_SYNC,
                Unisim.HPIO_VREF, Unisim.IBUFCTRL, Unisim.IBUFDS_GTE4, Unisim.IBUF_ANALOG, Unisim.ICAPE3, Unisim.IDDRE1,
                Unisim.IDELAYCTRL, Unisim.IDELAYE3, Unisim.INBUF, Unisim.INV, Unisim.ISERDESE3, Unisim.KEEPER,
                Unisim.LDCE, Unisim.LDPE, Unisim.LUT1, Unisim.LUT2, Unisim.LUT3, Unisim.LUT4, Unisim.LUT5, Unisim.LUT6,
                Unisim.MASTER_JTAG, Unisim.MMCME4_ADV, Unisim.MUXF7, Unisim.MUXF8, Unisim.MUXF9, Unisim.OBUF,
                Unisim.OBUFDS, Unisim.OBUFDS_DPHY, Unisim.OBUFDS_GTE4, Unisim.OBUFDS_GTE4_ADV, Unisim.OBUFT,
                Unisim.OBUFTDS, Unisim.OBUFTDS_DCIEN, Unisim.OBUFT_DCIEN, Unisim.ODELAYE3, Unisim.OR2L,
                Unisim.OSERDESE3, Unisim.PLLE4_ADV, Unisim.PS8, Unisim.PULLDOWN, Unisim.PULLUP, Unisim.RAMB18E2,
                Unisim.RAMB36E2, Unisim.RAMD32, Unisim.RAMD32M64, Unisim.RAMD64E, Unisim.RAMS32, Unisim.RAMS64E,
                Unisim.RAMS64E1, Unisim.RIU_OR, Unisim.RXTX_BITSLICE, Unisim.RX_BITSLICE, Unisim.SRL16E, Unisim.SRLC16E,
                Unisim.SRLC32E, Unisim.STARTUPE3, Unisim.SYSMONE4, Unisim.TX_BITSLICE, Unisim.TX_BITSLICE_TRI,
                Unisim.URAM288, Unisim.URAM288_BASE, Unisim.USR_ACCESSE2, Unisim.VCC});

        // The set for "xcvp1002" and "xcvp1052". It begins with BFR_MATMULX and combines CPM_EXT
        // and CPM_MAIN with DCMAC, ILKNF, both GTME5_QUAD and GTYE5_QUAD, PCIE40E5, XPIPE_QUAD,
        // NOC_NCRB and BUFG_HM. It has no AIE_* constant and no *_INTERMDISABLE buffer.
        HashSet<Unisim> unisim49 = new HashSet<>();
        Collections.addAll(unisim49, new Unisim[]{Unisim.AND2B1L, Unisim.BFR_MATMULX, Unisim.BUFDIV_LEAF, Unisim.BUFGCE, Unisim.BUFGCE_DIV,
                Unisim.BUFGCTRL, Unisim.BUFG_FABRIC, Unisim.BUFG_GT, Unisim.BUFG_GT_SYNC, Unisim.BUFG_HM,
                Unisim.BUFG_PS, Unisim.CLOCK_MOD_CLE_FF, Unisim.CLOCK_MOD_CLE_IMR, Unisim.CLOCK_MOD_IRI_FF,
                Unisim.CLOCK_MOD_IRI_IMR, Unisim.CPM_EXT, Unisim.CPM_MAIN, Unisim.DCMAC, Unisim.DDRMC, Unisim.DDRMC_RIU,
                Unisim.DPLL, Unisim.DSP_ALUADD, Unisim.DSP_ALUMUX, Unisim.DSP_ALUREG, Unisim.DSP_A_B_DATA58,
                Unisim.DSP_CPLX_STAGE0, Unisim.DSP_CPLX_STAGE1, Unisim.DSP_C_DATA58, Unisim.DSP_FPA_CREG,
                Unisim.DSP_FPA_OPM_REG, Unisim.DSP_FPM_PIPEREG, Unisim.DSP_FPM_STAGE0, Unisim.DSP_FPM_STAGE1,
                Unisim.DSP_FP_ADDER, Unisim.DSP_FP_INMUX, Unisim.DSP_FP_INREG, Unisim.DSP_FP_OUTPUT,
                Unisim.DSP_FP_SRCMX_OPTINV, Unisim.DSP_MULTIPLIER58, Unisim.DSP_M_DATA58, Unisim.DSP_OUTPUT58,
                Unisim.DSP_PATDET, Unisim.DSP_PREADD58, Unisim.DSP_PREADD_DATA58, Unisim.DSP_SRCMX_OPTINV, Unisim.FDCE,
                Unisim.FDPE, Unisim.FDRE, Unisim.FDSE, Unisim.GND, Unisim.GTME5_QUAD, Unisim.GTYE5_QUAD, Unisim.IBUF,
                Unisim.IBUFDS, Unisim.IBUFDSE3, Unisim.IBUFDS_DIFF_OUT, Unisim.IBUFDS_DIFF_OUT_IBUFDISABLE,
                Unisim.IBUFDS_DPHY, Unisim.IBUFDS_GTE5, Unisim.IBUFDS_GTME5, Unisim.IBUFDS_IBUFDISABLE, Unisim.IBUFE3,
                Unisim.IBUF_IBUFDISABLE, Unisim.IDDRE1, Unisim.IDELAYE5, Unisim.ILKNF, Unisim.IMC_FF, Unisim.IMI_FF,
                Unisim.IOBUF, Unisim.IOBUFDS, Unisim.IOBUFDSE3, Unisim.IOBUFDS_COMP, Unisim.IOBUFDS_DCIEN,
                Unisim.IOBUFDS_DIFF_OUT, Unisim.IOBUFDS_DIFF_OUT_DCIEN, Unisim.IOBUFE3, Unisim.IOBUF_DCIEN,
                Unisim.KEEPER, Unisim.LCLK_DELAY, Unisim.LDCE, Unisim.LDPE, Unisim.LOOKAHEAD8, Unisim.LUT1, Unisim.LUT2,
                Unisim.LUT3, Unisim.LUT4, Unisim.LUT5, Unisim.LUT6, Unisim.LUTCY1, Unisim.LUTCY2, Unisim.MBUFGCE,
                Unisim.MBUFGCE_DIV, Unisim.MBUFGCTRL, Unisim.MBUFG_GT, Unisim.MBUFG_HM, Unisim.MBUFG_PS, Unisim.MMCME5,
                Unisim.MRMAC, Unisim.NOC_NCRB, Unisim.NOC_NMU128, Unisim.NOC_NMU512, Unisim.NOC_NPS5555,
                Unisim.NOC_NPS_VNOC, Unisim.NOC_NSU128, Unisim.NOC_NSU512, Unisim.NPI_NIR, Unisim.OBUF, Unisim.OBUFDS,
                Unisim.OBUFDS_COMP, Unisim.OBUFDS_DPHY, Unisim.OBUFDS_DPHY_COMP, Unisim.OBUFDS_GTE5,
                Unisim.OBUFDS_GTE5_ADV, Unisim.OBUFDS_GTME5, Unisim.OBUFDS_GTME5_ADV, Unisim.OBUFT, Unisim.OBUFTDS,
                Unisim.OBUFTDS_COMP, Unisim.ODDRE1, Unisim.ODELAYE5, Unisim.OR2L, Unisim.PCIE40E5, Unisim.PS9,
                Unisim.PULLDOWN, Unisim.PULLUP, Unisim.PVT_SAS, Unisim.RAMB18E5_INT, Unisim.RAMB36E5_INT, Unisim.RAMD32,
                Unisim.RAMD32M64, Unisim.RAMD64E5, Unisim.RAMS32, Unisim.RAMS64E5, Unisim.SRL16E, Unisim.SRLC16E,
                Unisim.SRLC32E, Unisim.URAM288E5, Unisim.URAM288E5_BASE, Unisim.VCC, Unisim.XPHY, Unisim.XPIO_VREF,
                Unisim.XPIPE_QUAD, Unisim.XPLL});

        // The map is created only after all fifty sets exist, so every put below refers to a
        // filled local. It is a plain HashMap, so keys compare with String.equals: a lookup must
        // match in case and suffix exactly. For example, get("XC7A35T") returns null, while
        // get("xc7a35t") returns unisim12. If a key were put twice, the later value would replace
        // the earlier one.
        unisimsByPart = new HashMap<>();
        // put stores a reference to the set, not a copy. "xc7k410ti" and every other key bound to
        // unisim40 hold the very same object, so get returns identical references (==) for all of
        // them, and an add or remove made through one is seen by all eighteen.
        unisimsByPart.put("xc7k410ti", unisim40);
        // "xcku040" gets unisim18, so get("xcku040").contains(Unisim.GTHE3_CHANNEL) is true and
        // contains(Unisim.CMAC) is false. The "xcvu440" keys get unisim1, which answers true to
        // both.
        unisimsByPart.put("xcku040", unisim18);
        // "xa7a50t" shares unisim12 with "xc7a50t", "xc7a50ti", "xc7a50tl" and "xq7a50t", so all
        // five keys answer every membership query the same way.
        unisimsByPart.put("xa7a50t", unisim12);
        // "xcvh1522" gets unisim16. Tracing one query: contains(Unisim.HBM_MC) finds HBM_MC in
        // that literal and returns true, while contains(Unisim.ILKNF) returns false. The same
        // ILKNF call for "xcvh1782" (unisim21) returns true.
        unisimsByPart.put("xcvh1522", unisim16);
        // "xc7v585t" is bound to unisim40, not to the unisim17 used by "xc7vx690t". Its answers
        // therefore follow GTXE2_* and PCIE_2_1: contains(Unisim.GTXE2_CHANNEL) is true and
        // contains(Unisim.GTHE2_CHANNEL) is false.
        unisimsByPart.put("xc7v585t", unisim40);
        // Same unisim40 instance as "xc7k410t" and "xc7k410ti", so the three suffix forms of this
        // name never give different answers.
        unisimsByPart.put("xc7k410tl", unisim40);
        // unisim6 is reached through this key alone. Its content twin unisim25 belongs to
        // "xcve2302", so the two parts match today but do not share one object.
        unisimsByPart.put("xcvm1102", unisim6);
        // "xqzu3eg" shares unisim4 with "xczu3eg" and the other unisim4 keys.
        // get("xqzu3eg").contains(Unisim.PS8) is true, and contains(Unisim.BUFG_GT) is false.
        unisimsByPart.put("xqzu3eg", unisim4);
        // One of the "xc7a" keys on unisim12. get("xc7a75t").contains(Unisim.PS7) is false because
        // PS7 is not in that literal; it appears only in unisim33, unisim42 and unisim43.
        unisimsByPart.put("xc7a75t", unisim12);
        // "xcu30" shares unisim45 with the "xczu4*", "xczu5*" and "xczu7*" keys, so
        // contains(Unisim.VCU) and contains(Unisim.PS8) both return true for it.
        unisimsByPart.put("xcu30", unisim45);
        // "xcvu160" and "xcvu160_CIV" both get unisim24, which has GTYE3_* and ILKN on top of the
        // unisim1 contents.
        unisimsByPart.put("xcvu160", unisim24);
        // unisim28 is reached through "xcvp1552" alone. No other key answers true to NOC_NMU_HBM2E
        // while answering false to HPLL.
        unisimsByPart.put("xcvp1552", unisim28);
        unisimsByPart.put("xq7vx690t", unisim17);
        // Every "_CIV" key in this table is bound to the same set as its plain counterpart. Here
        // "xcvu5p_CIV" and "xcvu5p" both get unisim47, so the suffix changes which key is looked
        // up but not the answer.
        unisimsByPart.put("xcvu5p_CIV", unisim47);
        unisimsByPart.put("xc7vx690t", unisim17);
        // "xqzu49dr" shares unisim44 with "xczu49dr". contains(Unisim.RFDAC) is true, and
        // contains(Unisim.HSDAC) is false because HSDAC is only in unisim30.
        unisimsByPart.put("xqzu49dr", unisim44);
        unisimsByPart.put("xc7vx415t", unisim17);
        unisimsByPart.put("xq7k410tl", unisim40);
        // "xcku035" joins the thirteen keys bound to unisim18.
        unisimsByPart.put("xcku035", unisim18);
        // unisim1 is reached only through "xcvu440_CIV" and "xcvu440". Among the sets built with
        // GTHE3_*, only unisim1 and unisim24 list CMAC, and only unisim24 adds GTYE3_*.
        unisimsByPart.put("xcvu440_CIV", unisim1);
        // "xcku13p" gets unisim48, which has PS8 and URAM288. So
        // get("xcku13p").contains(Unisim.PS8) returns true, even though the name starts like the
        // "xcku*" keys bound to unisim18, unisim34 or unisim46.
        unisimsByPart.put("xcku13p", unisim48);
        // "xc7vh870t" and "xc7vh580t" are the only keys bound to unisim23, the set that adds
        // BUFG_LB to the unisim17 list.
        unisimsByPart.put("xc7vh870t", unisim23);
        // "xcvu27p" shares unisim29 with the "xcvu29p" keys, which carry GTM_DUAL and PCIE40E4 but
        // no PCIE4CE4.
        unisimsByPart.put("xcvu27p", unisim29);
        // "xaau15p" gets unisim37, the same instance as "xcau15p", "xaau10p" and "xcau10p".
        unisimsByPart.put("xaau15p", unisim37);
        // "xczu29dr" is one of the nine keys on unisim30. get("xczu29dr").contains(Unisim.HSADC)
        // is true, and contains(Unisim.RFADC) is false.
        unisimsByPart.put("xczu29dr", unisim30);
        // "xc7s75" is on unisim3 while "xc7s50" is on unisim12. So contains(Unisim.GTPE2_CHANNEL)
        // is false for the first and true for the second, even though the names differ only in
        // digits.
        unisimsByPart.put("xc7s75", unisim3);
        unisimsByPart.put("xczu7eg", unisim45);
        // "xczu6cg" gets unisim46, the same object as "xczu6eg", "xczu9cg", "xczu9eg", "xqzu9eg"
        // and "xcku9p".
        unisimsByPart.put("xczu6cg", unisim46);
        unisimsByPart.put("xcvh1542", unisim16);
        // "xcvc1802" gets unisim15, so contains(Unisim.AIE_PL_M_AXIS32) is true and
        // contains(Unisim.OBUFDS_DPHY_COMP) is false. For "xcvc1702" (unisim31) both calls return
        // true.
        unisimsByPart.put("xcvc1802", unisim15);
        unisimsByPart.put("xcvu3p_CIV", unisim47);
        unisimsByPart.put("xczu21dr", unisim30);
        // "xcvh1782" and "xcvh1742" share unisim21, the one set that pairs the HBM_* entries with
        // ILKNF.
        unisimsByPart.put("xcvh1782", unisim21);
        unisimsByPart.put("xcvu57p_CIV", unisim26);
        unisimsByPart.put("xcvu065_CIV", unisim24);
        // "xcvm1802" shares unisim9 with "xcvm1302", "xcvm1402", "xqvm1402" and "xqvm1802".
        // Nothing separates those five keys in their answers.
        unisimsByPart.put("xcvm1802", unisim9);
        unisimsByPart.put("xcvh1742", unisim21);
        // "xcve2302" gets unisim25. That set matches unisim6 in content, so its answers equal
        // those for "xcvm1102" until one of the two objects is changed.
        unisimsByPart.put("xcve2302", unisim25);
        unisimsByPart.put("xcku025", unisim18);
        unisimsByPart.put("xc7vx690t_CIV", unisim17);
        unisimsByPart.put("xcvu190", unisim24);
        unisimsByPart.put("xcvu29p", unisim29);
        // "xc7z007s" is on unisim33, so contains(Unisim.PS7) is true and contains(Unisim.PCIE_2_1)
        // is false.
        unisimsByPart.put("xc7z007s", unisim33);
        unisimsByPart.put("xcvu065", unisim24);
        unisimsByPart.put("xc7vx1140t", unisim17);
        unisimsByPart.put("xc7z010", unisim33);
        // "xc7z015" is on unisim42, so contains(Unisim.PS7) and contains(Unisim.GTPE2_CHANNEL) are
        // both true. For "xc7z010" (unisim33) the second call is false.
        unisimsByPart.put("xc7z015", unisim42);
        unisimsByPart.put("xqzu15eg", unisim48);
        // "xcvm2902" shares unisim19 with "xcvp1402", which holds DCMAC and GTME5_QUAD but no
        // CPM5.
        unisimsByPart.put("xcvm2902", unisim19);
        unisimsByPart.put("xczu11eg", unisim34);
        // "xcu25" is bound to unisim34, not unisim45 like "xcu30". So
        // get("xcu25").contains(Unisim.CMACE4) is true and contains(Unisim.VCU) is false.
        unisimsByPart.put("xcu25", unisim34);
        unisimsByPart.put("xcau15p", unisim37);
        unisimsByPart.put("xc7z030", unisim43);
        unisimsByPart.put("xa7a75t", unisim12);
        // "xcu26" is bound to unisim2, so it reports GTM_DUAL and PCIE4CE4 but no HBM_* constant.
        unisimsByPart.put("xcu26", unisim2);
        unisimsByPart.put("xc7a200tl", unisim12);
        unisimsByPart.put("xc7a200t", unisim12);
        unisimsByPart.put("xq7k325tl", unisim40);
        unisimsByPart.put("xcvu080", unisim24);
        unisimsByPart.put("xcku11p", unisim34);
        unisimsByPart.put("xc7a200ti", unisim12);
        // "xazu1eg" gets unisim35. contains(Unisim.RAMD32M64) returns false here, and true for
        // "xazu2eg" (unisim4).
        unisimsByPart.put("xazu1eg", unisim35);
        unisimsByPart.put("xc7s50", unisim12);
        unisimsByPart.put("xcvu125_CIV", unisim24);
        unisimsByPart.put("xcvu080_CIV", unisim24);
        // "xqvm1402" is bound to the same unisim9 object as "xcvm1402", so the "xq" prefix does
        // not change any answer.
        unisimsByPart.put("xqvm1402", unisim9);
        unisimsByPart.put("xcvu31p_CIV", unisim38);
        unisimsByPart.put("xc7z020", unisim33);
        // "xcvp1202" gets unisim22. contains(Unisim.ILKNF) is false for it and true for "xcvp1502"
        // (unisim8).
        unisimsByPart.put("xcvp1202", unisim22);
        unisimsByPart.put("xczu7cg", unisim45);
        unisimsByPart.put("xczu19eg", unisim34);
        unisimsByPart.put("xcvc1902", unisim15);
        // "xc7vx485t" is bound to unisim20, not to the unisim17 of "xc7vx690t" or the unisim0 of
        // "xc7vx330t". Its answers follow GTXE2_* and PCIE_2_1.
        unisimsByPart.put("xc7vx485t", unisim20);
        unisimsByPart.put("xqvc1902", unisim15);
        unisimsByPart.put("xc7k160t", unisim40);
        // "xcvc1502" shares unisim31 with "xcvc1702", "xqvc1702" and "xcve1752".
        unisimsByPart.put("xcvc1502", unisim31);
        unisimsByPart.put("xcve1752", unisim31);
        unisimsByPart.put("xc7a100t", unisim12);
        unisimsByPart.put("xc7vx415t_CIV", unisim17);
        unisimsByPart.put("xqku095", unisim24);
        unisimsByPart.put("xq7a100t", unisim12);
        unisimsByPart.put("xcku115", unisim18);
        unisimsByPart.put("xczu39dr", unisim30);
        unisimsByPart.put("xa7a15t", unisim12);
        // "xcku3p" gets unisim13. contains(Unisim.CMACE4) is true and contains(Unisim.ILKNE4) is
        // false.
        unisimsByPart.put("xcku3p", unisim13);
        unisimsByPart.put("xcku085_CIV", unisim18);
        unisimsByPart.put("xcku060_CIV", unisim18);
        unisimsByPart.put("xcvu125", unisim24);
        unisimsByPart.put("xazu7ev", unisim45);
        // "xa7s15" is on unisim36, the only set here built from unisim3 without XADC.
        unisimsByPart.put("xa7s15", unisim36);
        unisimsByPart.put("xqzu5ev", unisim45);
        unisimsByPart.put("xc7z035", unisim43);
        // "xc7k420ti" is on unisim10, so contains(Unisim.ODELAYE2) is false. "xc7k410ti"
        // (unisim40) returns true for the same call.
        unisimsByPart.put("xc7k420ti", unisim10);
        unisimsByPart.put("xc7vx980t", unisim17);
        // "xcvu35p_CIV" shares unisim7 with "xcvu35p". contains(Unisim.HBM_REF_CLK) and
        // contains(Unisim.ILKNE4) both return true.
        unisimsByPart.put("xcvu35p_CIV", unisim7);
        unisimsByPart.put("xa7s100", unisim3);
        unisimsByPart.put("xc7k420tl", unisim10);
        unisimsByPart.put("xczu1eg", unisim35);
        unisimsByPart.put("xq7z045", unisim43);
        unisimsByPart.put("xqzu28dr", unisim30);
        unisimsByPart.put("xqvu11p", unisim47);
        unisimsByPart.put("xc7vx550t_CIV", unisim17);
        unisimsByPart.put("xcvu9p_CIV", unisim47);
        unisimsByPart.put("xcvu47p", unisim7);
        unisimsByPart.put("xczu27dr", unisim30);
        // unisim41 is reached through "xcvp1102" alone. It matches unisim32 except for DCMAC.
        unisimsByPart.put("xcvp1102", unisim41);
        unisimsByPart.put("xcvu35p", unisim7);
        unisimsByPart.put("xcku115_CIV", unisim18);
        unisimsByPart.put("xcvu23p", unisim2);
        unisimsByPart.put("xcvu11p", unisim47);
        // "xcve2602" shares unisim5 with "xcve2802", "xcvc2602" and "xcvc2802".
        // contains(Unisim.CPM5) is true, and contains(Unisim.XRAM) is false.
        unisimsByPart.put("xcve2602", unisim5);
        unisimsByPart.put("xc7z045", unisim43);
        // unisim27 is reached through "xczu42dr" alone. A query for any DFE_* constant returns
        // true only for this key.
        unisimsByPart.put("xczu42dr", unisim27);
        unisimsByPart.put("xczu9eg", unisim46);
        unisimsByPart.put("xc7k70tl", unisim40);
        unisimsByPart.put("xa7a100t", unisim12);
        unisimsByPart.put("xcu55n", unisim7);
        unisimsByPart.put("xaau10p", unisim37);
        unisimsByPart.put("xcvu45p_CIV", unisim7);
        unisimsByPart.put("xqzu4eg", unisim45);
        unisimsByPart.put("xq7z030", unisim43);
        unisimsByPart.put("xc7a35tl", unisim12);
        unisimsByPart.put("xc7a12tl", unisim12);
        unisimsByPart.put("xc7a35ti", unisim12);
        unisimsByPart.put("xc7a12ti", unisim12);
        unisimsByPart.put("xcvc2802", unisim5);
        unisimsByPart.put("xczu17eg", unisim34);
        unisimsByPart.put("xcvu160_CIV", unisim24);
        unisimsByPart.put("xc7a50ti", unisim12);
        unisimsByPart.put("xqzu21dr", unisim30);
        unisimsByPart.put("xczu2eg", unisim4);
        unisimsByPart.put("xcu200", unisim47);
        unisimsByPart.put("xczu1cg", unisim35);
        unisimsByPart.put("xc7a50tl", unisim12);
        unisimsByPart.put("xc7k480tl", unisim10);
        unisimsByPart.put("xc7k355t", unisim10);
        unisimsByPart.put("xq7z020", unisim33);
        unisimsByPart.put("xqzu29dr", unisim30);
        unisimsByPart.put("xc7k480ti", unisim10);
        unisimsByPart.put("xc7k355tl", unisim10);
        unisimsByPart.put("xc7a35t", unisim12);
        unisimsByPart.put("xcvu37p", unisim7);
        unisimsByPart.put("xc7k355ti", unisim10);
        unisimsByPart.put("xcvu13p", unisim47);
        unisimsByPart.put("xc7z030i", unisim43);
        // "xcvp1002" shares unisim49 with "xcvp1052". contains(Unisim.BFR_MATMULX) is true, and
        // contains(Unisim.AIE_NOC_M_AXI) is false.
        unisimsByPart.put("xcvp1002", unisim49);
        unisimsByPart.put("xczu28dr", unisim30);
        unisimsByPart.put("xcu55c", unisim7);
        // The "_SE" keys follow the same rule as the "_CIV" keys: "xczu19eg_SE" and "xczu11eg_SE"
        // get unisim34, just like "xczu19eg" and "xczu11eg".
        unisimsByPart.put("xczu19eg_SE", unisim34);
        unisimsByPart.put("xa7k160t", unisim40);
        unisimsByPart.put("xcvc1702", unisim31);
        unisimsByPart.put("xczu43dr", unisim44);
        // "xcvp1802" gets unisim8. contains(Unisim.NOC_NCRB) is false for it and true for
        // "xcvp2802" (unisim11).
        unisimsByPart.put("xcvp1802", unisim8);
        unisimsByPart.put("xczu9cg", unisim46);
        unisimsByPart.put("xa7s25", unisim12);
        // unisim14 is reached through "xcvm1502" alone. It answers like the unisim9 keys except
        // for OBUFDS_DPHY_COMP.
        unisimsByPart.put("xcvm1502", unisim14);
        unisimsByPart.put("xcvu11p_CIV", unisim47);
        unisimsByPart.put("xq7v585t", unisim40);
        unisimsByPart.put("xc7s6", unisim36);
        unisimsByPart.put("xc7k70t", unisim40);
        unisimsByPart.put("xqku5p", unisim13);
        unisimsByPart.put("xqku15p", unisim34);
        unisimsByPart.put("xc7a12t", unisim12);
        // "xcvu440" is bound to the same unisim1 instance stored earlier under "xcvu440_CIV".
        unisimsByPart.put("xcvu440", unisim1);
        unisimsByPart.put("xa7s50", unisim12);
        unisimsByPart.put("xc7z045i", unisim43);
        unisimsByPart.put("xqzu7ev", unisim45);
        unisimsByPart.put("xcau10p", unisim37);
        unisimsByPart.put("xa7a35t", unisim12);
        unisimsByPart.put("xazu5ev", unisim45);
        unisimsByPart.put("xqvc1702", unisim31);
        // "xcvp2802" shares unisim11 with "xcvp2502", so contains(Unisim.AIE_PL_S_EVENTS) and
        // contains(Unisim.CPM5) both return true.
        unisimsByPart.put("xcvp2802", unisim11);
        unisimsByPart.put("xqvu3p", unisim47);
        unisimsByPart.put("xazu11eg", unisim34);
        unisimsByPart.put("xczu3eg", unisim4);
        unisimsByPart.put("xcvu13p_CIV", unisim47);
        unisimsByPart.put("xc7k410t", unisim40);
        unisimsByPart.put("xcku11p_CIV", unisim34);
        unisimsByPart.put("xq7a200t", unisim12);
        unisimsByPart.put("xc7a25t", unisim12);
        unisimsByPart.put("xcvu5p", unisim47);
        unisimsByPart.put("xczu48dr", unisim44);
        unisimsByPart.put("xc7z020i", unisim33);
        unisimsByPart.put("xczu2cg", unisim4);
        unisimsByPart.put("xcvu31p", unisim38);
        unisimsByPart.put("xczu25dr", unisim30);
        unisimsByPart.put("xcve2802", unisim5);
        unisimsByPart.put("xcvp1702", unisim8);
        // "xqku060" and "xqrku060" both get unisim18, the same object as "xcku060".
        unisimsByPart.put("xqku060", unisim18);
        unisimsByPart.put("xq7vx980t", unisim17);
        unisimsByPart.put("xa7a12t", unisim12);
        unisimsByPart.put("xczu11eg_SE", unisim34);
        unisimsByPart.put("xc7vh580t", unisim23);
        unisimsByPart.put("xczu5ev", unisim45);
        // "xcu250" and "xcu200" share unisim47 with the "xcvu*p" keys, so
        // contains(Unisim.HBM_REF_CLK) is false for them and true for "xcu280".
        unisimsByPart.put("xcu250", unisim47);
        unisimsByPart.put("xcvu37p_CIV", unisim7);
        unisimsByPart.put("xcvm1402", unisim9);
        unisimsByPart.put("xc7k325t", unisim40);
        unisimsByPart.put("xcvp1052", unisim49);
        unisimsByPart.put("xqzu11eg", unisim34);
        unisimsByPart.put("xa7s75", unisim3);
        // "xqzu19eg" is on unisim34. get("xqzu19eg").contains(Unisim.GTHE4_CHANNEL) and
        // contains(Unisim.GTYE4_CHANNEL) both return true.
        unisimsByPart.put("xqzu19eg", unisim34);
        unisimsByPart.put("xcku5p", unisim13);
        unisimsByPart.put("xcau20p", unisim13);
        unisimsByPart.put("xc7z035i", unisim43);
        unisimsByPart.put("xa7a25t", unisim12);
        unisimsByPart.put("xc7s100", unisim3);
        unisimsByPart.put("xqvu37p", unisim7);
        // "xczu15eg" gets unisim48. contains(Unisim.URAM288) is true, while the same call for
        // "xczu9eg" (unisim46) is false.
        unisimsByPart.put("xczu15eg", unisim48);
        unisimsByPart.put("xcku095", unisim24);
        unisimsByPart.put("xcvc2602", unisim5);
        unisimsByPart.put("xqvu13p", unisim47);
        unisimsByPart.put("xq7a50t", unisim12);
        unisimsByPart.put("xcku19p", unisim2);
        unisimsByPart.put("xc7a75ti", unisim12);
        unisimsByPart.put("xc7a75tl", unisim12);
        unisimsByPart.put("xq7z100", unisim43);
        unisimsByPart.put("xc7k420t", unisim10);
        unisimsByPart.put("xc7a25tl", unisim12);
        unisimsByPart.put("xcvm2502", unisim22);
        unisimsByPart.put("xqku040", unisim18);
        unisimsByPart.put("xc7a25ti", unisim12);
        unisimsByPart.put("xc7a15t", unisim12);
        // "xcvu57p" gets unisim26, the same instance as "xcvu57p_CIV". It holds HBM_* and GTM_*
        // but no RAMD32M64.
        unisimsByPart.put("xcvu57p", unisim26);
        unisimsByPart.put("xcvu45p", unisim7);
        unisimsByPart.put("xcvu33p", unisim38);
        unisimsByPart.put("xc7z010i", unisim33);
        unisimsByPart.put("xczu4ev", unisim45);
        unisimsByPart.put("xcvu3p", unisim47);
        unisimsByPart.put("xczu49dr", unisim44);
        unisimsByPart.put("xczu4eg", unisim45);
        // This key ends in "-es1" with a hyphen rather than an underscore suffix, and the lookup
        // string must carry that hyphen exactly. It shares unisim7 with "xcu280", so the two names
        // give the same answers.
        unisimsByPart.put("xcu280-es1", unisim7);
        unisimsByPart.put("xczu3cg", unisim4);
        unisimsByPart.put("xqvm1802", unisim9);
        unisimsByPart.put("xcku15p_CIV", unisim34);
        unisimsByPart.put("xc7k160ti", unisim40);
        unisimsByPart.put("xc7k160tl", unisim40);
        unisimsByPart.put("xcvu095_CIV", unisim24);
        unisimsByPart.put("xqrku060", unisim18);
        unisimsByPart.put("xqzu9eg", unisim46);
        unisimsByPart.put("xcku085", unisim18);
        unisimsByPart.put("xcvm1302", unisim9);
        // "xcvu19p" gets unisim39, which has no CMACE4. So get("xcvu19p").contains(Unisim.CMACE4)
        // is false, while it is true for "xcvu9p" (unisim47).
        unisimsByPart.put("xcvu19p", unisim39);
        unisimsByPart.put("xc7a15tl", unisim12);
        unisimsByPart.put("xcvu47p_CIV", unisim7);
        unisimsByPart.put("xc7a15ti", unisim12);
        unisimsByPart.put("xa7z020", unisim33);
        unisimsByPart.put("xc7s25", unisim12);
        unisimsByPart.put("xcvu33p_CIV", unisim38);
        unisimsByPart.put("xqvu7p", unisim47);
        unisimsByPart.put("xcau25p", unisim13);
        unisimsByPart.put("xcku095_CIV", unisim24);
        unisimsByPart.put("xc7z012s", unisim42);
        unisimsByPart.put("xazu2eg", unisim4);
        unisimsByPart.put("xcvu9p", unisim47);
        unisimsByPart.put("xcvu095", unisim24);
        unisimsByPart.put("xa7z010", unisim33);
        unisimsByPart.put("xcvu19p_CIV", unisim39);
        unisimsByPart.put("xcvp1502", unisim8);
        unisimsByPart.put("xczu46dr", unisim44);
        unisimsByPart.put("xcvh1582", unisim16);
        unisimsByPart.put("xczu5eg", unisim45);
        unisimsByPart.put("xczu4cg", unisim45);
        // "xq7vx330t" shares unisim0 with "xc7vx330t", the only two keys whose set carries GTHE2_*
        // together with ZHOLD_DELAY.
        unisimsByPart.put("xq7vx330t", unisim0);
        // "xc7v2000t" is bound to unisim20, together with "xc7vx485t" and "xq7vx485t".
        unisimsByPart.put("xc7v2000t", unisim20);
        unisimsByPart.put("xc7vx330t", unisim0);
        unisimsByPart.put("xcku060", unisim18);
        // "xcku9p" is bound to unisim46, so contains(Unisim.PS8) returns true for it. The other
        // "xcku*p" keys use unisim13, unisim34, unisim47 or unisim48.
        unisimsByPart.put("xcku9p", unisim46);
        unisimsByPart.put("xq7k325t", unisim40);
        unisimsByPart.put("xczu7ev", unisim45);
        unisimsByPart.put("xqku115", unisim18);
        unisimsByPart.put("xcu50", unisim7);
        unisimsByPart.put("xq7k410t", unisim40);
        unisimsByPart.put("xcku19p_CIV", unisim2);
        unisimsByPart.put("xc7k325tl", unisim40);
        unisimsByPart.put("xqrvc1902", unisim15);
        unisimsByPart.put("xa7s6", unisim36);
        unisimsByPart.put("xc7k325ti", unisim40);
        unisimsByPart.put("xc7z100i", unisim43);
        unisimsByPart.put("xcvp2502", unisim11);
        unisimsByPart.put("xc7z015i", unisim42);
        unisimsByPart.put("xazu4ev", unisim45);
        // "xcux35" is on unisim2, together with "xcu26", "xcvu23p" and "xcku19p".
        unisimsByPart.put("xcux35", unisim2);
        unisimsByPart.put("xcku15p", unisim34);
        unisimsByPart.put("xqzu48dr", unisim44);
        unisimsByPart.put("xc7a50t", unisim12);
        unisimsByPart.put("xc7k480t", unisim10);
        // "xck24" shares unisim4 with "xczu3eg", and "xck26" shares unisim45 with "xczu5ev". The
        // two "xck" names therefore give different answers to contains(Unisim.GTHE4_CHANNEL).
        unisimsByPart.put("xck24", unisim4);
        // unisim32 is reached through "xcvm2302" alone. contains(Unisim.DCMAC) is false for it and
        // true for "xcvp1102".
        unisimsByPart.put("xcvm2302", unisim32);
        unisimsByPart.put("xcvu7p_CIV", unisim47);
        // "xck26" joins the seventeen keys bound to unisim45, so it reports VCU as available.
        unisimsByPart.put("xck26", unisim45);
        unisimsByPart.put("xcu280", unisim7);
        unisimsByPart.put("xazu3eg", unisim4);
        unisimsByPart.put("xa7z030", unisim43);
        unisimsByPart.put("xc7z014s", unisim33);
        unisimsByPart.put("xcvu29p_CIV", unisim29);
        unisimsByPart.put("xcvu23p_CIV", unisim2);
        unisimsByPart.put("xcvu7p", unisim47);
        unisimsByPart.put("xc7s15", unisim36);
        unisimsByPart.put("xczu47dr", unisim44);
        // "xcvp1402" is bound to unisim19, not to unisim8 like "xcvp1502". So
        // contains(Unisim.CPM5) is false for it.
        unisimsByPart.put("xcvp1402", unisim19);
        unisimsByPart.put("xc7z100", unisim43);
        unisimsByPart.put("xqvu9p", unisim47);
        unisimsByPart.put("xczu6eg", unisim46);
        unisimsByPart.put("xcvu190_CIV", unisim24);
        unisimsByPart.put("xc7a100tl", unisim12);
        unisimsByPart.put("xczu5cg", unisim45);
        unisimsByPart.put("xc7vx550t", unisim17);
        unisimsByPart.put("xq7vx485t", unisim20);
        // This is the last binding in the initializer. Once the block returns, the table is
        // complete, and no code in this class changes the map or its sets afterwards.
        unisimsByPart.put("xc7a100ti", unisim12);
    }

}
